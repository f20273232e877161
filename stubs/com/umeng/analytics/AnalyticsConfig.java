// Stand-in for the umeng analytics SDK's settings: keeps the encrypt flag.
package com.umeng.analytics;

public class AnalyticsConfig {
	static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
