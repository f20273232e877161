/*
 * Handles a user status reply for the loading screen. "Success" parses "msg" into a UserBean,
 * saves it, and opens the main screen with isload 0 after 2 seconds. "Failure" opens the main
 * screen with isload 1 after the same delay and saves nothing. Any other code does nothing, so the
 * loading screen stays. Parse errors and network failures show a toast.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserStatusCallback extends AjaxCallBack {

    final LoadActivity activity;

    UserStatusCallback(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String) t);
    }

    public void handleSuccess(String t) {
        super.onSuccess(t);
        try {
            Gson gson = new Gson();
            JSONObject json = new JSONObject(t);
            // A missing "code" key throws JSONException, which falls to the catch below.
            String code = json.getString("code");
            if ("Success".equals(code)) {
                UserBean userData = gson.fromJson(
                        json.getString("msg"), UserBean.class);
                activity.saveUser(userData);
                activity.getWindow().getDecorView().postDelayed(new LaunchMainNoLoadRunnable(this), 2000L);
            } else if ("Failure".equals(code)) {
                activity.getWindow().getDecorView().postDelayed(new LaunchMainFromStatusRunnable(this), 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("当前访问人数过多，请稍后再试！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.show("当前访问人数过多，请稍后再试！");
    }

}
