/*
 * Copies the user's invite link to the clipboard, confirms with a toast, updates the surplus red
 * counter and closes the invite dialog.
 */
package com.syvavel.red.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;

class CopyLinkClickListener implements View.OnClickListener {
	final HomeFragment redPacketFragment;

	CopyLinkClickListener(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Above API 11 the content ClipboardManager with a ClipData is used, and API 11 itself
		// takes the older text ClipboardManager branch. The link is the server host, then the
		// page, then a userid query.
		if(Build.VERSION.SDK_INT>11){
			ClipboardManager cm = (ClipboardManager)redPacketFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  
			ClipData myClip = ClipData.newPlainText("label",App.serverHost+App.shoutuPage + "?userid=" + App.userId);  
			cm.setPrimaryClip(myClip); 
		}else{
			android.text.ClipboardManager clip = (android.text.ClipboardManager) redPacketFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(App.serverHost + App.shoutuPage + "?userid=" + App.userId);
		}
		ToastUtil.show("已经复制到剪切板");
		SurplusRedCounter.updateSurplusRed(true);
		// dismiss needs shoutuDialog to be non-null. Clearing the field afterwards drops the
		// closed dialog.
		redPacketFragment.shoutuDialog.dismiss();
		redPacketFragment.shoutuDialog = null;
	}
}
