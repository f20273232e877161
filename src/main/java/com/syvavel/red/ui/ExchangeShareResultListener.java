/*
 * Receives the result of a social share post made through the Umeng socialize listener interface.
 * On result code 200 it calls SurplusRedCounter.updateSurplusRed(true), but only when the
 * shareType given at construction is 0; onStart does nothing.
 */
package com.syvavel.red.ui;

import com.syvavel.red.download.SurplusRedCounter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ExchangeShareResultListener implements SocializeListeners.SnsPostListener {
	final ExchangeFragment owner;
	private final int shareType;

	ExchangeShareResultListener(ExchangeFragment exchangeFragment, int type) {
		owner = exchangeFragment;
		shareType = type;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		// Non-200 codes, and any shareType other than 0, fall through with no effect.
		if (eCode == 200) {// 成功
			switch (shareType) {
			case 0:// 朋友圈

				SurplusRedCounter.updateSurplusRed(true);
				break;

			}
		}
	}
}
