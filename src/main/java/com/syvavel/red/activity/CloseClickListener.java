/*
 * Closes MyInfoActivity by calling finish on it, whatever view was clicked.
 */
package com.syvavel.red.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final MyInfoActivity activity;
	
	CloseClickListener(MyInfoActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
