/*
 * Checks the typed passphrase and, when it passes, hides the keyboard and requests share info. The
 * callback fills the dialog's share fields and switches it to the receiving layout.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvavel.red.api.ApiClient;
import com.syvavel.red.download.ToastUtil;

class ReceiveClickListener implements View.OnClickListener {

	final RedEnvelopeShareDialog shareDialog;

	ReceiveClickListener(RedEnvelopeShareDialog shareDialog) {

		this.shareDialog = shareDialog;

	}

	@Override
	public void onClick(View v) {

		String pwd = shareDialog.passwordInput.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.show("口令不能为空！");
		} else if (pwd.length() < 6) {
			// Lengths 1 to 5 land here; six or more characters pass.
			ToastUtil.show("口令格式输入错误！");
		} else {
			InputMethodManager imm = (InputMethodManager) shareDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only while the field still holds focus.
			if (shareDialog.passwordInput.isFocused()){
				 imm.hideSoftInputFromWindow(shareDialog.passwordInput.getWindowToken(), 0);
			}
			ApiClient.getInstance().getMfsAboutInfo(new ShareInfoCallback(this));
		}

	}

}
