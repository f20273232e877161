package com.syvavel.red.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Receives the platform's user info after authorization. Status 200 with info logs in with it;
 * anything else shows the failure toast.
 */
class PlatformInfoListener implements SocializeListeners.UMDataListener {

	final LoginActivity activity;

	PlatformInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			activity.loginWithThirdParty(info);
		} else {
			Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}
}
