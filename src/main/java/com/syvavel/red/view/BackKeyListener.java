/*
 * Takes every back-key event on the share dialog and, when the input method is active, clears
 * focus and the cursor from the owner's password field and hides the soft keyboard.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final RedEnvelopeShareDialog owner;

	BackKeyListener(RedEnvelopeShareDialog redEnvelopeShareDialog) {
		this.owner = redEnvelopeShareDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent) {
		boolean consumed = false;
		// Both the down and up events of back return true, so this listener never passes back to
		// the dialog, even when no keyboard is showing.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			InputMethodManager inputMethodManager = (InputMethodManager) this.owner.passwordInput
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				this.owner.passwordInput.clearFocus();
				this.owner.passwordInput.setCursorVisible(false);
				inputMethodManager.hideSoftInputFromWindow(
						this.owner.passwordInput.getWindowToken(), 0);
			}
		}
		return consumed;
	}
}
