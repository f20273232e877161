/*
 * Dismisses MyInfoActivity.sexDialog on click while leaving the activity itself open.
 */
package com.syvavel.red.activity;

import android.view.View;

class MyInfoPopupCloseListener implements View.OnClickListener
{
	final MyInfoActivity activity;
	
	MyInfoPopupCloseListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.sexDialog.dismiss();		
	}

}
