/*
 * Closes the fragment's invite dialog and clears the field, so shoutuDialog must be non-null when
 * this is clicked.
 */
package com.syvavel.red.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final HomeFragment redPacketFragment;

	DismissClickListener(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void onClick(View v) {
		redPacketFragment.shoutuDialog.dismiss();
		redPacketFragment.shoutuDialog = null;
	}
}
