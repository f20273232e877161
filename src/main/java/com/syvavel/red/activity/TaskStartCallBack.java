/*
 * Once the server accepts a task start, toasts the first progress entry, launches the task's app
 * by its package name and starts a new timeout thread in JFWallDetailActivity.
 */
package com.syvavel.red.activity;

import android.content.Intent;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TaskStartCallBack extends AjaxCallBack {
	final JFWallDetailActivity activity;
	/**
	 * When false, a successful reply does nothing; only true launches the app.
	 */
	private final boolean launch;
    TaskStartCallBack(final JFWallDetailActivity activity, final boolean launch)
    {
    	this.activity = activity;
    	this.launch = launch;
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
			String msg = object.getString("msg");
			if("Success".equals(code) && "Success".equals(msg) && launch)
			{
				ToastUtil.showShort(activity.progressList.get(0).getContent());
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.taskDetail.getAppBaginf());
				activity.startActivity(intent);
				
				// appLaunched is set to 1 so that TaskCheckCallBack restarts the wait on a ReTry
				// reply.
				activity.appLaunched = 1;
				
				try
				{
					if(activity.timeoutThread != null)
					{
						activity.timeoutThread = null;
						activity.active = false;
					}
				}catch(Exception e){}
				// The old thread reference has been dropped, so a fresh TimeoutThread replaces it;
				// active is set true before start.
				activity.timeoutThread = activity.new TimeoutThread();
				activity.active = true;
				activity.timeoutThread.start();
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
