/*
 * Handles the server reply to saving the selected job. It reaches the activity through the
 * MyInfoJobDoneClickListener that created it. When the reply code matches, the name at jobIndex
 * goes into workText and the job dialog closes. Otherwise only a toast shows before the dialog
 * closes. jobDialog is set to null after each dismissal so the activity keeps no closed dialog.
 */
package com.syvavel.red.activity;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class MyInfoJobCallBack extends AjaxCallBack
{
	final MyInfoJobDoneClickListener parent;

    MyInfoJobCallBack(MyInfoJobDoneClickListener parent)
    {
    	this.parent = parent;
    }
    
    @Override
    public void onSuccess(Object t) {
		// The reply body arrives as an Object and is handled as text.
		handleSaveResponse((String)t);
    }
    
    public void handleSaveResponse(String t)
    {
    	super.onSuccess(t);
		try{
			JSONObject obj = new JSONObject(t);
			String code = obj.getString("");
			// Only a matching code counts as success. A missing field makes getString throw, which
			// leads to the catch below.
			if("".equals(code))
			{
				ToastUtil.show("");
				parent.activity.workText.setText(parent.activity.jobNames[parent.activity.jobIndex]);
				parent.activity.jobDialog.dismiss();
				parent.activity.jobDialog = null;
			}
			else
			{
				ToastUtil.show("");
				parent.activity.jobDialog.dismiss();
				parent.activity.jobDialog = null;
			}
		}catch(Exception e)
		{
			// The inner try keeps an error during this cleanup from escaping the callback.
			try{
				ToastUtil.show("");
				if(parent.activity.jobDialog!=null)
				{
					parent.activity.jobDialog.dismiss();
					parent.activity.jobDialog = null;
				}
			}catch(Exception e1)
			{
				
			}
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
		ToastUtil.show("");
		try{
			parent.activity.jobDialog.dismiss();
			parent.activity.jobDialog = null;
		}catch(Exception e1)
		{
			
		}
    }
}
