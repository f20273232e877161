/*
 * Hides the soft keyboard when the exchange screen is touched while one of its two inputs has
 * focus. It first drops that input's focus through the owner's setInputFocus, then asks
 * InputMethodManager to hide the keyboard for that input's window.
 */
package com.syvavel.red.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸屏幕,隐藏输入法
 * 
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
	final ExchangeFragment owner;

	HideKeyboardTouchListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!owner.numInput.isFocused() && !owner.nameInput.isFocusable()) {
			return false;
		}
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (owner.numInput.isFocused()) {
			// Focus is cleared before the keyboard is hidden, so the field does not stay focused
			// with the keyboard gone.
			owner.setInputFocus(owner.numInput, false);
			imm.hideSoftInputFromWindow(owner.numInput.getWindowToken(), 0);
		}
		if (owner.nameInput.isFocused()) {
			owner.setInputFocus(owner.nameInput, false);
			imm.hideSoftInputFromWindow(owner.nameInput.getWindowToken(), 0);
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
