// Stand-in for the umeng update SDK: reads the update description served at <ServerIP>update and compares versionCode.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
	private static final int STATUS_UPDATE = 0;
	private static final int STATUS_NO_UPDATE = 1;
	private static final int STATUS_TIMEOUT = 3;

	private static UmengUpdateListener listener;
	static boolean autoPopup = true;
	static boolean onlyWifi = true;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateOnlyWifi(boolean wifi) {
		onlyWifi = wifi;
	}

	/**
	 * Unlike umeng's agent, this queries the address saved as ServerIP with "update" appended,
	 * never shows a dialog whatever autoPopup says, and ignores onlyWifi.
	 */
	public static void update(Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final String serverIp = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("ServerIP", "");
		int code = 0;
		try {
			code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		final int runningCode = code;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				UpdateResponse response = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(serverIp + "update").openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() != 200) {
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					}
					JSONObject json = new JSONObject(read(conn.getInputStream()));
					conn.disconnect();
					if (json.optInt("versionCode", 0) > runningCode) {
						response = new UpdateResponse();
						response.version = json.optString("version");
						response.path = json.optString("path");
						response.updateLog = json.optString("updateLog");
						response.target_size = json.optString("target_size");
						status = STATUS_UPDATE;
					} else {
						status = STATUS_NO_UPDATE;
					}
				} catch (Exception e) {
					status = STATUS_TIMEOUT;
				}
				final int result = status;
				final UpdateResponse info = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUpdateReturned(result, info);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return new String(bos.toByteArray(), "UTF-8");
	}
}
