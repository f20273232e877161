/*
 * Receives the close callback of a DCloseListener for a HomeFragment; onClose does nothing, and
 * the owner reference is only stored.
 */
package com.syvavel.red.ui;

import cn.aow.android.DCloseListener;

class AdWallCloseListener implements DCloseListener {
	final HomeFragment owner;

	AdWallCloseListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onClose() {
	}
}
