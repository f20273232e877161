/*
 * Opens the SMS composer with an invite message for the exchange screen. It then calls
 * SurplusRedCounter.updateSurplusRed(true) and closes and clears the share dialog. The message
 * joins the nickname, App.rewardMessage, a fixed phrase and the user's invite link.
 */
package com.syvavel.red.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.main.App;

class ShareSmsClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ShareSmsClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		String url = App.serverHost + App.shoutuPage + "?userid=" + App.userId;

		String title = "";
		String pi = "";
		String content = "";

		String head = "";
		String teil = "";

		// title and pi are empty literals, so both branches always run.
		if ("".equals(title)) {
			head += owner.userNick + App.rewardMessage;
		}

		if ("".equals(pi)) {
			teil += "赶紧来领吧";

		}

		// With nickname "Ann", reward message "X" and link L, the body is "【AnnX】赶紧来领吧下载地址：L".
		content = "【" + head + title + "】" + content + pi + teil + "下载地址：" + url;

		// A "smsto:" URI with no number opens the composer without a recipient, with the sms_body
		// extra as its prefilled text.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		owner.startActivity(intent);

		SurplusRedCounter.updateSurplusRed(true);
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
