/*
 * Closes UserCodeActivity by calling finish on it, whatever view was clicked.
 */
package com.syvavel.red.activity;

import android.view.View;

class UserCodeCloseListener implements View.OnClickListener
{
	final UserCodeActivity activity;
	
	UserCodeCloseListener(UserCodeActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
