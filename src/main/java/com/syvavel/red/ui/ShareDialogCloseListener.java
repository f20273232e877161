package com.syvavel.red.ui;

import cn.aow.android.DCloseListener;

class ShareDialogCloseListener implements DCloseListener {
	final HomeFragment owner;

	ShareDialogCloseListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	/**
	 * Closing needs no extra work, so the callback is left empty.
	 */
	@Override
	public void onClose() {
	}
}
