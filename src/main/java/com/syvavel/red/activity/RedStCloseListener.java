/*
 * Closes RedStActivity by calling finish on it, whatever view was clicked.
 */
package com.syvavel.red.activity;

import android.view.View;

class RedStCloseListener implements View.OnClickListener
{
	final RedStActivity activity;
	
	RedStCloseListener(RedStActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
