/*
 * Finishes the FRDLotteryRecord activity when the back area of its title bar is tapped.
 */
package com.free.delivery;

import android.view.View;

class LotteryCloseListener implements View.OnClickListener {
	final FRDLotteryRecord activity;

	LotteryCloseListener(FRDLotteryRecord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
