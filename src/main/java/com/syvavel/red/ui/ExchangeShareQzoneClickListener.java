/*
 * Shares the invite text to SHARE_MEDIA.QZONE through the owner's share method, passing 2 as the
 * type code. It then closes and clears the share dialog; the body is the nickname followed by
 * App.rewardMessage.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ExchangeShareQzoneClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ExchangeShareQzoneClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		String title = "赶紧来领吧";
		String content = owner.userNick + App.rewardMessage;
		owner.share(title, App.pendingUrl, content, 2, SHARE_MEDIA.QZONE,
				0);
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
