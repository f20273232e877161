/*
 * Implements the SDK's DCloseListener so that, when its wall closes, a short toast appears over
 * JFWallActivity; any toast error is swallowed.
 */
package com.syvavel.red.activity;

import android.widget.Toast;

import cn.aow.android.DCloseListener;

class JFWallCloseListener implements DCloseListener{
	final JFWallActivity activity;
    JFWallCloseListener(final JFWallActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClose() {
		try{
			Toast.makeText(activity, "积分墙已退出!", Toast.LENGTH_SHORT).show();
		}catch(Exception e){}
	}
}
