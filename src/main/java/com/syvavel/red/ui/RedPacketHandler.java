/*
 * Applies timer ticks to the home fragment on the handler's thread. Depending on the message, it
 * advances the banner, refreshes a grab slot or redraws the share-wait countdown.
 */
package com.syvavel.red.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

class RedPacketHandler extends Handler {
	final HomeFragment redPacketFragment;

	RedPacketHandler(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HomeFragment.REFRESH_TIME:
			redPacketFragment.updating = true;
			// Wraps from the last page back to page 0. BannerPageChangeListener keeps currentPage
			// up to date.
			if (redPacketFragment.currentPage == redPacketFragment.bannerViews.size() - 1) {
				redPacketFragment.bannerPager.setCurrentItem(0);
			} else {
				redPacketFragment.bannerPager.setCurrentItem(redPacketFragment.currentPage + 1);
			}
			break;
			
		case HomeFragment.GRAP_RED_STATE:
			// msg.obj must print as an integer slot number, or parseInt throws.
			int slot = Integer.parseInt(String.valueOf(msg.obj));
			redPacketFragment.refreshGrabStatus(slot, false);
			break;
			
		case HomeFragment.REFRESH_SHAREONLY_TIME:
			long elapsed = Long.parseLong(String.valueOf(msg.obj));
			// A negative value means the wait is running. A non-zero server target time is handed
			// to updateShareOnlyState, while zero counts down locally from shareStart.
			if (elapsed < 0) {
				if (redPacketFragment.shareTargetTime != 0) {
					redPacketFragment.updateShareOnlyState(redPacketFragment.shareTargetTime, false);
				} else {
					redPacketFragment.currentTime = System.currentTimeMillis();
					long totalElapsed = redPacketFragment.currentTime - redPacketFragment.shareStart;
					// remaining part of the six-hour window
					String hour = String.valueOf((21600000L - totalElapsed) / 3600000);
					String min = String.valueOf((21600000L - totalElapsed) % 3600000 / 60000);
					redPacketFragment.shareOnlyLayout.setVisibility(View.VISIBLE);
					redPacketFragment.shareOnlyText.setText("分享红包");
					redPacketFragment.shareOnlyText.setVisibility(View.GONE);
					
					try {
						// For example, 1.5 h elapsed leaves 16,200,000 ms, which shows as 4 h 30
						// min. Exactly 5 h elapsed leaves 1 h 0 min, which shows hours only. At 6
						// h both values are 0 and the text shows 0 h 1 min.
						if (Integer.parseInt(min) == 0) {
							redPacketFragment.shareOnlyTimeText.setText(Html.fromHtml("还有<font color='#ff0e0e'>" + hour + "</font>时"));
							if (Integer.parseInt(hour) == 0) {
								redPacketFragment.shareOnlyTimeText.setText(Html.fromHtml("还有<font color='#ff0e0e'>" + 0 + "</font>时<font color='#ff0e0e'>" + 1 + "</font>分"));
							}
						} else {
							redPacketFragment.shareOnlyTimeText.setText(Html.fromHtml("还有<font color='#ff0e0e'>" + hour + "</font>时<font color='#ff0e0e'>" + min + "</font>分"));
						}
					} catch (Exception e) {}
				}
			} else {
				// A zero or positive value hides the countdown and shows the share text again.
				redPacketFragment.shareOnlyLayout.setVisibility(View.GONE);
				redPacketFragment.shareOnlyText.setText("分享红包");
				redPacketFragment.shareOnlyText.setVisibility(View.VISIBLE);
				redPacketFragment.shareOnlyTimeText.setText(Html.fromHtml("还有<font color='#ff0e0e'>6</font>时<font color='#ff0e0e'>"));
			}
			break;
		}
	}
}
