/*
 * On tap, sends the activity's jobIndex as text to updateUserInfo with the fixed first argument 5,
 * and MyInfoJobCallBack applies the reply.
 */
package com.syvavel.red.activity;

import android.view.View;

import com.syvavel.red.api.ApiClient;

class MyInfoJobDoneClickListener implements View.OnClickListener
{
	final MyInfoActivity activity;
	
	MyInfoJobDoneClickListener(MyInfoActivity act)
	{
		activity = act;
	}


	@Override
	public void onClick(View v) {
		ApiClient.getInstance().updateUserInfo(5, ""+ activity.jobIndex, new MyInfoJobCallBack(this)); 
	}

}
