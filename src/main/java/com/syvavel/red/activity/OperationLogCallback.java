/*
 * HTTP callback for an operation-log request. On success the reply is cast to String and written
 * to the debug log under tag "drag". A failure is only passed to the base class.
 */
package com.syvavel.red.activity;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class OperationLogCallback extends AjaxCallBack {

    final BaseActivity activity;

    OperationLogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The afinal reply arrives as Object and is cast before it is logged.
        handleSuccess((String) t);
    }

    public void handleSuccess(String t) {
        super.onSuccess(t);
        Log.d("drag", "操作日志＝＝" + t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

}
