/*
 * Shares the invite text from the home screen to SHARE_MEDIA.WEIXIN_CIRCLE through shareContent,
 * passing 0 as the type code. It then closes and clears shoutuDialog, which must be non-null when
 * clicked.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCircleDialogClickListener implements View.OnClickListener {
	final HomeFragment owner;

	ShareCircleDialogClickListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onClick(View v) {
		String title = "赶紧来领吧";
		String content = owner.nickName + App.rewardMessage;
		owner.shareContent(title, App.pendingUrl, content, 0,
				SHARE_MEDIA.WEIXIN_CIRCLE, 0);
		owner.shoutuDialog.dismiss();
		owner.shoutuDialog = null;
	}
}
