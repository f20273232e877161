// Stand-in for the umeng social SDK's SSO handler base: keeps its app keys and joins the config when added.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSsoHandler {
	protected final Context context;
	protected final String appId;
	protected final String appKey;

	public UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().addHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
