/*
 * Keeps a per-day count in AppPrefs and mirrors it in surplusCount. The count restarts at 0 on
 * each new day and is capped at 30.
 */
package com.syvavel.red.download;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 今天已发出的收徒红包数，每天最多30个
 */
public class SurplusRedCounter {

	public static int surplusCount = 0;

	// used 为 true 时记一次分享；换了一天重新计数
	public static void updateSurplusRed(boolean used) {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (today.equals(AppPrefs.getString("SurplusRedDay"))) {
			// max with 0 turns the -1 default for a missing count into 0.
			surplusCount = Math.max(AppPrefs.getInt("SurplusRedCount"), 0);
		} else {
			surplusCount = 0;
			AppPrefs.putString("SurplusRedDay", today);
		}
		// At 30, a further use leaves the count at 30.
		if (used && surplusCount < 30) {
			surplusCount++;
		}
		AppPrefs.putInt("SurplusRedCount", surplusCount);
	}
}
