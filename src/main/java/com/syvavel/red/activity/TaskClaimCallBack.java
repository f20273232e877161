/*
 * On a Success reply to a task claim, marks the task claimed in JFWallDetailActivity, shows the
 * download area and starts the download; other codes and parse errors change nothing.
 */
package com.syvavel.red.activity;

import android.view.View;

import com.syvavel.red.download.AppPrefs;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TaskClaimCallBack extends AjaxCallBack {
	final JFWallDetailActivity activity;
    TaskClaimCallBack(final JFWallDetailActivity activity)
    {
    	this.activity = activity;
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
				activity.taskStatus = 1;
				activity.downloadTv.setText("正在下载");
				// The claim is also stored in preferences, keyed by the task's getAppBaginf value
				// plus a fixed suffix, so it outlives the activity.
				AppPrefs.putInt(activity.taskDetail.getAppBaginf() + "领取任务", 1);
				activity.downLayout.setVisibility(View.VISIBLE);
				activity.startDownload();
			}
		}
		catch(Exception e){
			
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
