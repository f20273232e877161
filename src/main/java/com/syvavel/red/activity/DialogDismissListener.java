/*
 * Runs whenever MainActivity's exit dialog closes, whether by confirm, cancel or any other path,
 * and finishes the activity only if ready was set beforehand.
 */
package com.syvavel.red.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener 
{
	final MainActivity activity;
	
	DialogDismissListener(MainActivity act)
	{
		activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.exitDialog = null;
		if(activity.ready)
		{
			// Reset before finishing so a leftover true cannot end the activity on a later
			// dismissal.
			activity.ready = false;
			activity.finish();
		}
		
	}

}
