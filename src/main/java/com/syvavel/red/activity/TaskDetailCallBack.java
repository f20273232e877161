/*
 * Fills JFWallDetailActivity with the task details from the reply, then calls claimReward.
 */
package com.syvavel.red.activity;

import android.view.View;

import com.syvavel.red.bean.TaskDetailBean;
import com.syvavel.red.view.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TaskDetailCallBack extends AjaxCallBack {
	final JFWallDetailActivity activity;
    TaskDetailCallBack(final JFWallDetailActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		try{
			// The waiting dialog is dismissed first, in its own try, so it closes even if the
			// reply cannot be parsed.
			WaitingDialog.dismiss();
		}catch(Exception e1){}
		try
		{
			activity.detailLayout.setVisibility(View.VISIBLE);
			Gson gson = new Gson();
			JSONObject object = new JSONObject(t);
			String code = object.getString("code");
			if("Success".equals(code))
			{
				// The msg field holds the detail object as a JSON string. claimReward runs after
				// this whether or not the code was Success, but not when parsing throws.
				activity.taskDetail = gson.fromJson(object.getString("msg"), TaskDetailBean.class);
				activity.bindDetail();
			}
			activity.claimReward();
		}
		catch(Exception e){
			
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
