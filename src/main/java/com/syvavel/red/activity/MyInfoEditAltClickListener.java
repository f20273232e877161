package com.syvavel.red.activity;

import android.view.View;

class MyInfoEditAltClickListener implements View.OnClickListener 
{
	final MyInfoActivity activity;
	
	MyInfoEditAltClickListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.uploadInfo("");
	}

}
