/*
 * Finishes the FRD activity when the back area of its title bar is tapped.
 */
package com.free.delivery;

import android.view.View;

class FRDCloseListener implements View.OnClickListener {
	final FRD activity;

	FRDCloseListener(FRD activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
