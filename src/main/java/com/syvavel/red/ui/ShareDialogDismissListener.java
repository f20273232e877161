/*
 * Closes the home fragment's shareDialog and nulls it; the field must be set whenever this button
 * can be clicked.
 */
package com.syvavel.red.ui;

import android.view.View;

/**
 * 点击关闭对话框
 * 
 */
class ShareDialogDismissListener implements View.OnClickListener {
	final HomeFragment owner;

	ShareDialogDismissListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onClick(View v) {
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
