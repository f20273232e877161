/*
 * Shares the invite text to SHARE_MEDIA.QQ through the owner's share method, passing 3 as the type
 * code. It then closes the share dialog and clears it; the text is the user's nickname followed by
 * App.rewardMessage, and the link is App.pendingUrl.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ExchangeShareQqClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ExchangeShareQqClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		String title = "赶紧来领吧";
		String content = owner.userNick + App.rewardMessage;
		owner.share(title, App.pendingUrl, content, 3, SHARE_MEDIA.QQ,
				0);
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
