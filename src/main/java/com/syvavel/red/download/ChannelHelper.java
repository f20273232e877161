/*
 * Supplies request parameters: the channel from manifest metadata, a timestamp, MD5 hex digests,
 * URL encoding and a device id. Failures return fallbacks instead of throwing. A missing channel
 * or a digest error gives an empty string, and an encoding error returns the input unchanged.
 */
package com.syvavel.red.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.syvavel.red.main.App;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 渠道、签名和设备信息
 */
public class ChannelHelper {

	// 渠道号取自清单的 UMENG_CHANNEL
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Both checks are needed because metaData is null when the manifest declares no
			// meta-data for the application.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getChannel() {
		return getChannel(App.getAppInstance());
	}

	public static String getChannels() {
		return getChannel();
	}

	// 请求时间戳 ptime
	public static String getTime() {
		// Fourteen digits of local time, to the second, on a 24-hour clock with no separators.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
				// leading zeros. A successful digest therefore gives 32 lowercase hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String encrypt(String text) {
		return md5(text);
	}

	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String getImei() {
		// A cached App.imei takes precedence. Otherwise ANDROID_ID is used, and a null id becomes
		// an empty string.
		if (App.imei != null && !App.imei.equals("")) {
			return App.imei;
		}
		String id = Settings.Secure.getString(App.getAppInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	// 极光推送的标签只能含字母、数字、_!@#$&*+=.|￥
	public static boolean isValidTag(String tag) {
		// Null and empty tags are rejected before the per-character scan.
		if (tag == null || tag.length() == 0) {
			return false;
		}
		for (char c : tag.toCharArray()) {
			// Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII, so a
			// tag made of Chinese characters passes.
			if (!Character.isLetterOrDigit(c) && "_!@#$&*+=.|￥".indexOf(c) < 0) {
				return false;
			}
		}
		return true;
	}
}
