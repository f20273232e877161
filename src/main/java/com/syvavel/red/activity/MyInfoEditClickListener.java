package com.syvavel.red.activity;

import android.view.View;

class MyInfoEditClickListener implements View.OnClickListener 
{
	final MyInfoActivity activity;
	
	MyInfoEditClickListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.uploadInfo("");
	}

}
