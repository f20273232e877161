package com.syvavel.red.activity;

import android.view.View;

import com.syvavel.red.api.ApiClient;

class MyInfoValueClickListener implements View.OnClickListener
{
	final MyInfoActivity activity;
	
	MyInfoValueClickListener(MyInfoActivity act)
	{
		activity = act;
	}


	@Override
	public void onClick(View v) {
		ApiClient.getInstance().updateUserInfo(5, ""+ activity.jobIndex, new MyInfoValueCallBack(this)); 
	}

}
