/*
 * Reports the result of a share post started from MainActivity. An eCode of 200 shows its text
 * through ToastUtil. Any other code shows it as a short Toast built on the activity. onStart does
 * nothing.
 */
package com.syvavel.red.activity;

import android.widget.Toast;

import com.syvavel.red.download.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener 
{
	final MainActivity activity;
	ShareListener(MainActivity act)
	{
		activity = act;
	}

	@Override
	public void onStart() {
	}
	
@Override
public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
	String showText;			
	if (eCode == 200) {
		showText = "";
		ToastUtil.show(showText);
	} else {
		showText = "";
		Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
	}
}
}
