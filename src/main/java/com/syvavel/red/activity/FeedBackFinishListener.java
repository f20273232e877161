/*
 * Click listener that closes FeedBackActivity by calling finish on it, whichever view fires it.
 */
package com.syvavel.red.activity;

import android.view.View;

class FeedBackFinishListener implements View.OnClickListener {
	final FeedBackActivity activity;
    FeedBackFinishListener(final FeedBackActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
