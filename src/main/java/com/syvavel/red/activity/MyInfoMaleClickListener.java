/*
 * Click handler that keeps its activity and forwards each tap to MyInfoActivity.uploadInfo with a
 * fixed argument.
 */
package com.syvavel.red.activity;

import android.view.View;

class MyInfoMaleClickListener implements View.OnClickListener 
{
	final MyInfoActivity activity;
	
	MyInfoMaleClickListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.uploadInfo("");
	}

}
