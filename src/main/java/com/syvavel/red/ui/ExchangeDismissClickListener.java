/*
 * Closes the exchange fragment's share dialog and nulls the field, so shareDialog must be set
 * whenever this button can be clicked.
 */
package com.syvavel.red.ui;

import android.view.View;

/**
 * 分享界面--点击关
 * 
 */
class ExchangeDismissClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ExchangeDismissClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public void onClick(View v) {
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
