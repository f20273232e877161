/*
 * Writes debug-level log lines under the fixed tag "red" or a caller's tag; d and log are
 * interchangeable names.
 */
package com.syvavel.red.download;

import android.util.Log;

public class Logger {

	private static final String TAG = "red";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logTag(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
