/*
 * Closes the no-update dialog and clears the field, so showNoUpdateDialog builds a fresh one next
 * time.
 */
package com.syvavel.red.ui;

import android.view.View;

class NoUpdateDismissListener implements View.OnClickListener {
	final MineFragment mineFragment;

	NoUpdateDismissListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}
	
	@Override
	public void onClick(View v) {
		mineFragment.updateDialog.dismiss();
		mineFragment.updateDialog = null;
	}
}
