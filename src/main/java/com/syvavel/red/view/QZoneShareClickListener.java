/*
 * On click, shares the dialog's server-supplied remark and title to QQ Zone. For type 2 the link
 * is built inside share, so the URL argument passed here goes unused.
 */
package com.syvavel.red.view;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QZoneShareClickListener implements View.OnClickListener {

	final RedEnvelopeShareDialog shareDialog;

	QZoneShareClickListener(RedEnvelopeShareDialog shareDialog) {

		this.shareDialog = shareDialog;
		
	}

	@Override
	public void onClick(View v) {

		shareDialog.share(shareDialog.shareRemark, shareDialog.shareUrl,
				shareDialog.shareTitle, 2, SHARE_MEDIA.QZONE);//******2:QQ空间，1:微信好友,3:QQ好友*******
		
	}

}
