/*
 * Receives the result of a third-party platform authorization for the login screen. Only
 * completion is acted on; start, error and cancel callbacks do nothing.
 */
package com.syvavel.red.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(Bundle value, final SHARE_MEDIA platform) {
        // TextUtils.isEmpty treats a missing uid (null) like an empty one. Either case shows the
        // short failure toast, and fetchPlatformInfo is not called.
        if (!TextUtils.isEmpty(value.getString("uid"))) {
            activity.fetchPlatformInfo(platform);
        } else {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
