// Stand-in for the umeng social SDK's WeChat handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;
	private boolean compressToast = true;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(context, appId, appSecret);
	}

	public void setToCircle(boolean circle) {
		toCircle = circle;
	}

	public void showCompressToast(boolean show) {
		compressToast = show;
	}
}
