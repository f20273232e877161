/*
 * Click handler that keeps its activity and, on each tap, hands the save to
 * MyInfoActivity.uploadInfo with a fixed argument.
 */
package com.syvavel.red.activity;

import android.view.View;

class MyInfoFemaleClickListener implements View.OnClickListener 
{
	final MyInfoActivity activity;
	
	MyInfoFemaleClickListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.uploadInfo("");
	}

}
