/*
 * Static access to the app's "config" preferences. Missing values come back as an empty string, -1
 * or 0 for string, int and long. Every read and write goes through prefs(), which re-initializes
 * whenever the stored context is not the current App instance, so calls work before any explicit
 * init. Writes use commit and finish before returning. The class also reports the screen size and
 * a dialog width derived from it.
 */
package com.syvavel.red.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavel.red.main.App;

/**
 * 本地配置，存在 "config" 文件中
 */
public class AppPrefs {

	private static Context context;
	private static SharedPreferences prefs;

	public static void init(Context ctx) {
		// The application context is kept, so holding it in a static field does not hold on to an
		// activity.
		context = ctx.getApplicationContext();
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	// App.onCreate 先于 LoadActivity 用到配置; 总是跟随当前的 Application
	private static SharedPreferences prefs() {
		// The identity comparison also covers the first call, when context is still null.
		if (context != App.getAppInstance()) {
			init(App.getAppInstance());
		}
		return prefs;
	}

	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static int getInt(String key) {
		// -1 marks a missing int, so callers can tell it apart from a stored 0.
		return prefs().getInt(key, -1);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static long getLong(String key) {
		return prefs().getLong(key, 0);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public static int getScreenWidth() {
		// Called only to make sure context is set before it is read.
		prefs();
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		prefs();
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 对话框宽度为屏宽的85%
	public static int getDialogWidth() {
		// Truncates the result: a 1080-pixel-wide screen gives 918.
		return (int) (getScreenWidth() * 0.85);
	}

	public static String getUserId() {
		return getString("UserID");
	}

	public static void saveIdent(String ident) {
		putString("Ident", ident);
	}

	public static void saveLaunchId(String launchId) {
		putString("LaunchId", launchId);
	}
}
