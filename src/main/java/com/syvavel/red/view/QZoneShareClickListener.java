package com.syvavel.red.view;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to QZone (type 2). shareUrl fills the privateUrl slot, which type 2 ignores. The fields
 * stay empty until ShareInfoCallback fills them.
 */
class QZoneShareClickListener implements View.OnClickListener {

	final RedEnvelopeShareDialog qzoneListener;

	QZoneShareClickListener(RedEnvelopeShareDialog qzoneListener) {

		this.qzoneListener = qzoneListener;
		
	}

	@Override
	public void onClick(View v) {

		qzoneListener.share(qzoneListener.shareRemark, qzoneListener.shareUrl,
				qzoneListener.shareTitle, 2, SHARE_MEDIA.QZONE);//******2:QQ空间，1:微信好友,3:QQ好友*******
		
	}

}
