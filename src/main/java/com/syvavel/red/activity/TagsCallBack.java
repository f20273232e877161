/*
 * After the tags request succeeds, splits MainActivity.ident on commas into an ordered tag set and
 * checks each item with ChannelHelper.isValidTag. It then sends MSG_SET_TAGS so TagHandler
 * registers the set, and saves ident in AppPrefs. The response body itself is only logged.
 */
package com.syvavel.red.activity;

import android.util.Log;

import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;

class TagsCallBack extends AjaxCallBack
{
	final MainActivity activity;
	TagsCallBack(MainActivity act)
	{
		activity = act;
	}
    @Override
    public void onSuccess(Object t) {
		handleTagsResult((String)t);
    }
    
    public void handleTagsResult(String t)
    {
    	super.onSuccess(t);
    	Log.d("drag", ""+t);
		String[] group_ls = activity.ident.split(",");
		Set<String> tags = new LinkedHashSet<String>();
		// One invalid item returns at once, so no message is sent and Ident is not saved. For an
		// ident of a,b,a the LinkedHashSet holds a,b, dropping the duplicate and keeping
		// first-seen order.
		for (int i = 0; i < group_ls.length; i++) {
			String sTagItme = group_ls[i];
			if (!ChannelHelper.isValidTag(sTagItme)) {
				return;
			}
			tags.add(sTagItme);
		}
		Log.d("drag", ""+activity.ident.replace(",", ""));
		activity.handler.sendMessage(activity.handler.obtainMessage(MainActivity.MSG_SET_TAGS, tags));
		AppPrefs.putString("Ident", activity.ident);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
    }

}
