/*
 * Builds an invitation link from the server host, share page, user id and channel. It then has the
 * owning share dialog render a share card with that link and a random code.
 */
package com.syvavel.red.view;

import android.text.TextUtils;
import android.view.View;

import com.syvavel.red.main.App;

import java.util.Random;

class CircleShareClickListener implements View.OnClickListener {
	final RedEnvelopeShareDialog owner;

	CircleShareClickListener(RedEnvelopeShareDialog redEnvelopeShareDialog) {
		this.owner = redEnvelopeShareDialog;
	}

	@Override
	public void onClick(View v) {
		// An empty host falls back to the value stored under "stServer" and is cached in App for
		// later clicks.
		if (TextUtils.isEmpty(App.serverHost)) {
			App.serverHost = com.syvavel.red.download.AppPrefs.getString("stServer");
		}
		String shareUrl = App.serverHost + App.shoutuPage + "?userid="
				+ App.userId + "&IsRed=" + 1 + "&Channel="
				+ com.syvavel.red.download.ChannelHelper.getChannel();
		// nextInt(899999) yields 0 to 899998, so code always has six digits, from 100000 to 999998.
		int offset = new Random().nextInt(899999);
		int code = 100000 + offset;
		this.owner.shareCardImage(shareUrl, code + "");
	}
}
