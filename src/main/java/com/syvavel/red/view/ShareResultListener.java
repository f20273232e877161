/*
 * Handles the result of a social share started from the share dialog. On success it closes the
 * dialog, stores a flag in preferences and opens the share link in the in-app web page. Otherwise
 * it shows a short failure toast.
 */
package com.syvavel.red.view;

import android.content.Intent;
import android.widget.Toast;

import com.syvavel.red.activity.WebActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final RedEnvelopeShareDialog owner;

	ShareResultListener(RedEnvelopeShareDialog redEnvelopeShareDialog) {
		this.owner = redEnvelopeShareDialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status,
			SocializeEntity entity) {
		// Only status 200 counts as success. Any other code shows a short failure toast.
		if (status == 200) {
			// The dismissal is guarded, so a failure there still lets the flag be saved and the
			// web page open.
			try {
				if (this.owner.dialog != null) {
					this.owner.dialog.dismiss();
					this.owner.dialog = null;
				}
			} catch (Exception e) {
				;
			}
			com.syvavel.red.download.AppPrefs.putInt("HBKL", 1);
			Intent intent = new Intent(this.owner.activity,
					WebActivity.class);
			intent.putExtra("title", "免费领取奖励");
			intent.putExtra("url", this.owner.shareUrl);
			this.owner.activity.startActivity(intent);
			return;
		}
		Toast.makeText(this.owner.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
