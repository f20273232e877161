/*
 * Converts half-width characters to full-width by delegating to WidthConverter.toFullWidth.
 */
package com.free.delivery.tool;

import com.syvavel.red.download.WidthConverter;

public class BCConvert {

	// 半角转全角
	public static String bj2qj(String text) {
		return WidthConverter.toFullWidth(text);
	}
}
