package com.syvavel.red.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Restores focus and the cursor when the field is tapped, then forces the soft keyboard open.
 */
class PasswordFocusListener implements View.OnClickListener{

	final RedEnvelopeShareDialog passwordListener;
	
	PasswordFocusListener(RedEnvelopeShareDialog redShare){
		
		this.passwordListener = redShare;
	}
	
	@Override
	public void onClick(View v) {
		passwordListener.passwordInput.setFocusable(true);
		passwordListener.passwordInput.setFocusableInTouchMode(true);
		passwordListener.passwordInput.requestFocus();
		passwordListener.passwordInput.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) passwordListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(passwordListener.passwordInput, InputMethodManager.SHOW_FORCED);
	}

}
