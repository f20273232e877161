/*
 * Reacts to the end of a social share. Code 200 with shareType 1 refreshes the red packet data,
 * and any other shareType toasts success and updates the surplus counter. Any code other than 200
 * toasts a failure.
 */
package com.syvavel.red.ui;

import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.download.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final HomeFragment redPacketFragment;
	private final int shareType;
	
	ShareResultListener(HomeFragment redPacketFragment, int shareType) {
		this.redPacketFragment = redPacketFragment;
		this.shareType = shareType;
	}
	
	@Override
	public void onStart() {}
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		try {
			if (eCode == 200) {
				if (shareType == 1) {
					redPacketFragment.fetchRedData();
				} else {
					// A failing toast is swallowed so the counter update below still runs.
					try {
						ToastUtil.show("分享成功");
					} catch (Exception e) {
						
					}
					SurplusRedCounter.updateSurplusRed(true);
				}
			} else {
				ToastUtil.show("分享失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
