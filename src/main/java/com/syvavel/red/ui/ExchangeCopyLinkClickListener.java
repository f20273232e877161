/*
 * Copies the user's invite link, built from App.serverHost, App.shoutuPage and App.userId, to the
 * clipboard. The copy uses whichever clipboard API the platform level supports, then shows a
 * toast, calls SurplusRedCounter.updateSurplusRed(true) and closes the owner's share dialog.
 */
package com.syvavel.red.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.view.View;

import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;

class ExchangeCopyLinkClickListener implements View.OnClickListener {
	final ExchangeFragment owner;

	ExchangeCopyLinkClickListener(ExchangeFragment exchangeFragment) {
		owner = exchangeFragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Levels above 11 use the ClipData-based manager; level 11 and below take the older
		// text-only android.text.ClipboardManager.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) owner.getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("label",
					App.serverHost + App.shoutuPage + "?userid=" + App.userId));
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) owner.getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(App.serverHost + App.shoutuPage + "?userid="
					+ App.userId);
		}
		ToastUtil.show("已经复制到剪切板");
		SurplusRedCounter.updateSurplusRed(true);
		// shareDialog must be non-null when this runs; nulling it afterwards leaves the owner free
		// to build a new dialog next time.
		owner.shareDialog.dismiss();
		owner.shareDialog = null;
	}
}
