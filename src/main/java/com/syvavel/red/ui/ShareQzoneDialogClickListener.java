/*
 * Shares the invite text from the home screen to SHARE_MEDIA.QZONE through shareContent, passing 2
 * as the type code. It then closes and clears shoutuDialog; the body is the nickname followed by
 * App.rewardMessage.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareQzoneDialogClickListener implements View.OnClickListener {
	final HomeFragment owner;

	ShareQzoneDialogClickListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onClick(View v) {
		String title = "赶紧来领吧";
		String content = owner.nickName + App.rewardMessage;
		owner.shareContent(title, App.pendingUrl, content, 2,
				SHARE_MEDIA.QZONE, 0);
		owner.shoutuDialog.dismiss();
		owner.shoutuDialog = null;
	}
}
