/*
 * Maps each printable ASCII character to its full-width form and leaves other characters
 * unchanged: 'A' (65) becomes 65313.
 */
package com.syvavel.red.download;

public class WidthConverter {

	// 半角转全角：空格转为 12288，其余可见 ASCII 字符加 65248
	public static String toFullWidth(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				chars[i] = '\u3000';
			} else if (chars[i] > 32 && chars[i] < 127) {
				chars[i] = (char) (chars[i] + 65248);
			}
		}
		return new String(chars);
	}
}
