/*
 * Handles a server reply for the loading screen. The JSON body is passed to saveServerConfig
 * first. Then channels whose name contains "Myapp" go on to a guest login if a SIM card is ready,
 * and every other channel continues with loadConfig.
 */
package com.syvavel.red.activity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SimCheckCallback extends AjaxCallBack {

    final LoadActivity activity;

    SimCheckCallback(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String) t);
    }

    public void handleSuccess(String t) {
        try {
            JSONObject json = new JSONObject(t);
            activity.saveServerConfig(json);
            if (ChannelHelper.getChannel().contains("Myapp")) {
                activity.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Only SIM_STATE_READY continues. An absent, locked or unknown SIM shows the
                // toast, and loading goes no further from here.
                if (activity.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    activity.guestLogin();
                } else {
                    ToastUtil.show("未检测到SIM卡，请先设置！");
                }
            } else {
                activity.loadConfig();
            }
        } catch (JSONException e) {
            ToastUtil.show("当前访问人数过多，请稍后再试！");
            e.printStackTrace();
        }

        // The base class is notified after the handling above, whichever branch ran.
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A network failure only shows a toast, and loading stops here.
        ToastUtil.show("网络异常，请退出应用检查网络是否链接！");
        super.onFailure(t, errorNo, strMsg);
    }
}
