/*
 * Shares the pending URL with the nickname plus the reward message to QQ, then dismisses and
 * clears shoutuDialog. The QZone and WeChat Moments buttons close shareDialog instead.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareQqClickListener implements View.OnClickListener {
	final HomeFragment redPacketFragment;

	ShareQqClickListener(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void onClick(View v) {
		redPacketFragment.shareContent("赶紧来领吧", App.pendingUrl,
				redPacketFragment.nickName + App.rewardMessage, 3, SHARE_MEDIA.QQ, 0);
		redPacketFragment.shoutuDialog.dismiss();
		redPacketFragment.shoutuDialog = null;
	}
}
