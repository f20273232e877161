/*
 * Handles the reply to a user load request for the loading screen. If "code" is "Success", the
 * "msg" string is parsed by Gson into a UserBean and saved, and the main screen opens 2 seconds
 * later. Any other code opens the login screen after the same delay. Parse errors and network
 * failures only show a toast and leave the loading screen in place.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserLoadCallback extends AjaxCallBack {

    final LoadActivity activity;

    UserLoadCallback(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String) t);
    }

    public void handleSuccess(String t) {
        // The base class hears of the success before parsing, so it is notified even when the body
        // cannot be parsed.
        super.onSuccess(t);
        try {
            Gson gson = new Gson();
            JSONObject json = new JSONObject(t);
            if ("Success".equals(json.getString("code"))) {
                UserBean userData = gson.fromJson(
                        json.getString("msg"), UserBean.class);
                activity.saveUser(userData);
                // postDelayed on the decor view runs the launch on the main thread 2000 ms later;
                // the runnable reaches the activity through this callback.
                activity.getWindow().getDecorView().postDelayed(new LaunchMainFromLoadRunnable(this), 2000L);
            } else {
                activity.getWindow().getDecorView().postDelayed(new LaunchLoginRunnable(this), 2000L);
            }
        } catch (Exception e) {
            // Catches everything, including a missing "code" or "msg" key and Gson failures, and
            // no screen is launched in that case.
            ToastUtil.show("当前访问人数过多，请稍后再试！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.show("当前访问人数过多，请稍后再试！");
    }
}
