/*
 * Handles the reply to a profile field update; on success it returns the submitted content to the
 * calling screen and closes InfoUpdateActivity, otherwise it shows an error toast.
 */
package com.syvavel.red.activity;

import android.content.Intent;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class InfoUpdateCallBack extends AjaxCallBack {
	final InfoUpdateActivity activity;
	/**
	 * The value that was sent, kept so it can be passed back as the "content" extra once the
	 * server confirms.
	 */
	private final String content;
    InfoUpdateCallBack(final InfoUpdateActivity activity, final String content)
    {
    	this.activity = activity;
    	this.content = content;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		try
		{
			JSONObject object = new JSONObject(t);
			String code = object.getString("code");
			if("Success".equals(code))
			{
				Intent intent = new Intent();
				intent.putExtra("content", content);
				ToastUtil.showShort("修改成功!");
				// The calling screen receives result code 0 with the content extra; the result has
				// to be set before finish for it to be delivered.
				activity.setResult(0, intent);
				activity.finish();
			}
			else
			{
				ToastUtil.showShort("修改失败，请稍后重试！");
			}
		}
		catch(Exception e){
			ToastUtil.showShort("修改失败，请稍后重试！");
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showShort("网络异常，请检查网络是否链接！");
	}
}
