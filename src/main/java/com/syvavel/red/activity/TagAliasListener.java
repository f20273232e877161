/*
 * Receives the outcome of JPush alias and tag registration for MainActivity. Code 0 needs nothing.
 * For code 6002, when ChannelHelper reports the context available, the same tags are sent back to
 * TagHandler as MSG_SET_TAGS after a delay.
 */
package com.syvavel.red.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.syvavel.red.download.ChannelHelper;

import java.util.Set;

class TagAliasListener implements TagAliasCallback
{
	final MainActivity activity;
	TagAliasListener(MainActivity act)
	{
		activity = act;
	}
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			break;
		case 6002:
			if (ChannelHelper.isAvailable(activity.getApplicationContext())) {
				// 1000 * 60 milliseconds is a one-minute delay before TagHandler repeats the
				// registration.
				activity.handler.sendMessageDelayed(activity.handler.obtainMessage(MainActivity.MSG_SET_TAGS, tags), 1000 * 60);
			}
			break;
		default:
			String logs = "Failed with errorCode = " + code;
		}
	}

}
