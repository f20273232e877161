/*
 * Handles the exit dialog's cancel button by clearing MainActivity.ready before dismissing, so
 * DialogDismissListener sees false and the activity stays open.
 */
package com.syvavel.red.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	CancelClickListener(MainActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.ready = false;
		activity.exitDialog.dismiss();
		
	}

}
