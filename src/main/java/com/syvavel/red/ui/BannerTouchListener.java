/*
 * Sets the fragment's paused flag when a finger moves on the banner pager or lifts off it.
 */
package com.syvavel.red.ui;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final RecommendLoadCallback recommendCallback;

	BannerTouchListener(RecommendLoadCallback recommendCallback) {
		this.recommendCallback = recommendCallback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			recommendCallback.redPacketFragment.paused = true;
			break;

		case MotionEvent.ACTION_MOVE:
			recommendCallback.redPacketFragment.paused = true;
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the pager still scrolls by itself.
		return false;
	}
}
