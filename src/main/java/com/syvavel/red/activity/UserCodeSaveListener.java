/*
 * On tap, passes the activity's current qrImage to its saveQrCode.
 */
package com.syvavel.red.activity;

import android.view.View;

class UserCodeSaveListener implements View.OnClickListener
{
	final UserCodeActivity activity;
	
	UserCodeSaveListener(UserCodeActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.saveQrCode(activity.qrImage);
		
	}

}
