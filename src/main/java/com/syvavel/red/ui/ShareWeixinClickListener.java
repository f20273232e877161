/*
 * Shares the invite text to SHARE_MEDIA.WEIXIN through the exchange fragment's share method,
 * passing 1 as the type code. It then closes and clears the share dialog; the body is the nickname
 * followed by App.rewardMessage.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareWeixinClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ShareWeixinClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		String title = "赶紧来领吧";
		String content = owner.userNick + App.rewardMessage;
		owner.share(title, App.pendingUrl, content, 1, SHARE_MEDIA.WEIXIN,
				0);
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
