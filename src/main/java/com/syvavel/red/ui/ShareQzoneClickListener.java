/*
 * Shares the pending URL with a claim prompt and the nickname plus the reward message to QZone. It
 * then dismisses and clears shareDialog, which must be non-null.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareQzoneClickListener implements View.OnClickListener {
	final HomeFragment redPacketFragment;

	ShareQzoneClickListener(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void onClick(View v) {
		redPacketFragment.shareContent("赶紧来领吧", App.pendingUrl,
				redPacketFragment.nickName + App.rewardMessage, 2, SHARE_MEDIA.QZONE, 1);
		redPacketFragment.shareDialog.dismiss();
		redPacketFragment.shareDialog = null;
	}
}
