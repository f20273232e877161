/*
 * Click listener that closes JFWallActivity by calling finish on it, for any view it is set on.
 */
package com.syvavel.red.activity;

import android.view.View;

class JFWallFinishListener implements View.OnClickListener {
	final JFWallActivity activity;
    JFWallFinishListener(final JFWallActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
