/*
 * Handles the reply to a task completion check in JFWallDetailActivity. The type argument chooses
 * the behaviour: 1 allows the task to finish on a Success code and msg, and -1 first toasts the
 * first progress entry.
 */
package com.syvavel.red.activity;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TaskCheckCallBack extends AjaxCallBack {
	final JFWallDetailActivity activity;
	private final int type;
    TaskCheckCallBack(final JFWallDetailActivity activity, final int type)
    {
    	this.activity = activity;
    	this.type = type;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		try
		{
			// The timeout thread reference is dropped and active set false before parsing,
			// whatever the reply says.
			if(activity.timeoutThread != null)
			{
				activity.timeoutThread = null;
				activity.active = false;
			}
		}catch(Exception e){}
		try
		{
			if(type == -1)
				ToastUtil.showShort(activity.progressList.get(0).getContent());
			JSONObject object = new JSONObject(t);
			String code = object.getString("code");
			String msg = object.getString("msg");
			// Completion needs code and msg both Success and type 1; if the super wall screen is
			// open, it is moved to page 1 before this screen closes.
			if("Success".equals(code) && "Success".equals(msg) && type == 1)
			{
				ToastUtil.showLong("任务已完成，请返回查看奖励");
				if(SuperJFWallActivity.instance != null)
				{
					SuperJFWallActivity.instance.setCurrentPage(1);
				}
				activity.finish();
			}
			else if("ReTry".equals(msg))
			{
				// A ReTry reply restarts the wait only when appLaunched is 1: progress is reported
				// as 0 and a fresh TimeoutThread is started. Otherwise the user is told to keep
				// playing.
				if(activity.appLaunched == 1)
				{
					activity.reportProgress(0);
					try
					{
						if(activity.timeoutThread != null)
						{
							activity.timeoutThread = null;
						}
						activity.timeoutThread = activity.new TimeoutThread();
						activity.active = true;
						activity.timeoutThread.start();
					}catch(Exception e){}
				}
				else
					ToastUtil.showShort("任务还未完成哦，请再玩一会哦~");
			}
		}
		catch(Exception e){}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
