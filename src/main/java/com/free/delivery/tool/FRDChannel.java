/*
 * Collects small helpers used by this module, each a thin delegate: dp conversion goes to
 * DensityUtil, and channel, timestamp and MD5 go to ChannelHelper. String tags are kept in a
 * private SharedPreferences file named by TAG_FILE.
 */
package com.free.delivery.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.DensityUtil;

/**
 * 抽奖模块用到的渠道、签名和本地标记
 */
public class FRDChannel {

	private static final String TAG_FILE = "frd_tags";

	/**
	 * The int dp value widens to float, so rounding follows DensityUtil.dip2px.
	 */
	public static int dip2px(Context context, int dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	public static String getChannel(Context context) {
		return ChannelHelper.getChannel(context);
	}

	public static String getSystemDatatimeYY() {
		return ChannelHelper.getTime();
	}

	public static String md5(String text) {
		return ChannelHelper.md5(text);
	}

	public static String getTagStrings(Context context, String key) {
		// A missing key yields an empty string rather than null.
		return context.getSharedPreferences(TAG_FILE, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setTagStrings(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG_FILE,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the tag is stored before this method returns.
		editor.commit();
	}
}
