/*
 * Shows short or long toasts with the application context, so no activity is needed; showShort and
 * showSuccess behave like show.
 */
package com.syvavel.red.download;

import android.widget.Toast;

import com.syvavel.red.main.App;

public class ToastUtil {

	public static void show(String msg) {
		Toast.makeText(App.getAppInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(String msg) {
		show(msg);
	}

	public static void showLong(String msg) {
		Toast.makeText(App.getAppInstance(), msg, Toast.LENGTH_LONG).show();
	}

	public static void showSuccess(String msg) {
		show(msg);
	}
}
