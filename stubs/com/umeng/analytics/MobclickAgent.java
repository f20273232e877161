// Stand-in for the umeng analytics SDK: page and debug calls that report nothing.
package com.umeng.analytics;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
