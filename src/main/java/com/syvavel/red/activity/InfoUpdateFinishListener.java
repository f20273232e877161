/*
 * Click listener that closes InfoUpdateActivity without setting a result on this path.
 */
package com.syvavel.red.activity;

import android.view.View;

class InfoUpdateFinishListener implements View.OnClickListener {
	final InfoUpdateActivity activity;
    InfoUpdateFinishListener(final InfoUpdateActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
