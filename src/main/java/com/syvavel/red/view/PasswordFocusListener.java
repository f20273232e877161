/*
 * Makes the dialog's passphrase field editable when tapped: it restores focusability, takes focus,
 * shows the cursor and forces the soft keyboard open through the host activity's input method
 * service.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PasswordFocusListener implements View.OnClickListener{

	final RedEnvelopeShareDialog shareDialog;
	
	PasswordFocusListener(RedEnvelopeShareDialog redEnvelopeShareDialog){
		
		this.shareDialog = redEnvelopeShareDialog;
	}
	
	@Override
	public void onClick(View v) {
		// Needed because showDialog clears focus and hides the cursor when it builds the view.
		shareDialog.passwordInput.setFocusable(true);
		shareDialog.passwordInput.setFocusableInTouchMode(true);
		shareDialog.passwordInput.requestFocus();
		shareDialog.passwordInput.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) shareDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(shareDialog.passwordInput, InputMethodManager.SHOW_FORCED);
	}

}
