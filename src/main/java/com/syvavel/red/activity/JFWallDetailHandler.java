/*
 * Handler that reacts to every message, whatever its contents, by calling reportProgress(1) on
 * JFWallDetailActivity.
 */
package com.syvavel.red.activity;

import android.os.Handler;
import android.os.Message;

class JFWallDetailHandler extends Handler{
	final JFWallDetailActivity activity;
    JFWallDetailHandler(final JFWallDetailActivity activity)
    {
    	this.activity = activity;
    }
	@Override  
	public void handleMessage(Message msg)
	{  
		activity.reportProgress(1);
	}
}
