package com.syvavel.red.ui;

import android.view.View;

/**
 * 分享界面--点击关
 * 
 */
class DismissClickListener2 implements View.OnClickListener {
	final ExchangeFragment owner;

	DismissClickListener2(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		// Closes the share dialog without sharing and clears the reference.
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
