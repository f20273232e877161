/*
 * Opens the record screen with receiveUrl when the record button is tapped; before a successful
 * login the URL is empty and taps do nothing.
 */
package com.free.delivery;

import android.text.TextUtils;
import android.view.View;

class FRDRecordListener implements View.OnClickListener {
	final FRD activity;

	FRDRecordListener(FRD activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.receiveUrl)) {
			FRDLotteryRecord.start(activity, "领取记录",
					activity.receiveUrl);
		}
	}
}
