/*
 * Handles the exit dialog's confirm button by setting MainActivity.ready before dismissing, so
 * DialogDismissListener then finishes the activity.
 */
package com.syvavel.red.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ConfirmClickListener(MainActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.ready = true;
		activity.exitDialog.dismiss();		
	}

}
