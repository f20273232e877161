package com.syvavel.red.activity;

import android.view.View;

class UserCodeCopyListener implements View.OnClickListener
{
	final UserCodeActivity activity;
	
	UserCodeCopyListener(UserCodeActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.saveQrCode(activity.qrImage);
		
	}

}
