/*
 * Closes RedRuleActivity by calling finish on it, whatever view was clicked.
 */
package com.syvavel.red.activity;

import android.view.View;

class RedRuleCloseListener implements View.OnClickListener
{
	final RedRuleActivity activity;
	
	RedRuleCloseListener(RedRuleActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
