/*
 * Receives the result of an operation-log upload, writing a successful response to the debug log
 * and passing failures to the base callback unchanged.
 */
package com.syvavel.red.push;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class ActionLogCallback extends AjaxCallBack{
	final MyReceiver receiver;

	ActionLogCallback(MyReceiver receiver) {
			this.receiver = receiver;
	}

	@Override
	public void onSuccess(Object o) {
		// Expects the result to be a String; any other type throws ClassCastException here.
		logResponse((String)o);
	}

	public void logResponse(String response) {
		super.onSuccess(response);

		Log.d("drag", "操作日志＝＝" + response);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
