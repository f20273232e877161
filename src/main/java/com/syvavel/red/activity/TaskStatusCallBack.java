/*
 * Sets JFWallDetailActivity's taskStatus and download button text from the server's record of
 * whether the task was claimed.
 */
package com.syvavel.red.activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TaskStatusCallBack extends AjaxCallBack {
	final JFWallDetailActivity activity;
    TaskStatusCallBack(final JFWallDetailActivity activity)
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
			String msg = object.getString("msg");
			if("Success".equals(code))
			{
				// A claimed task shows open or download depending on whether its package is
				// installed; an unclaimed one shows download. Any other msg, or a code other than
				// Success, changes nothing.
				if("已领取".equals(msg))
				{
					activity.taskStatus = 1;
					if(activity.isInstalled(activity.taskDetail.getAppBaginf()))
					{
						activity.downloadTv.setText("打开应用");
					}
					else
					{
						activity.downloadTv.setText("立即下载");
					}
				}
				else if("未领取".equals(msg))
				{
					activity.taskStatus = 0;
					activity.downloadTv.setText("立即下载");
				}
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
