/*
 * Parses the response body of a MainActivity request into MainActivity.frdBean with Gson after
 * casting it to String. If parsing throws, frdBean keeps its previous value. Failures are only
 * passed to the base callback.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.FrdBean;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class FriendCallBack extends AjaxCallBack
{
	final MainActivity activity;
	FriendCallBack(MainActivity act)
	{
		activity = act;
	}
    @Override
    public void onSuccess(Object t) {
		handleFriendResponse((String)t);
    }
    
    public void handleFriendResponse(String t)
    {
    	super.onSuccess(t);
		try{
			Gson gson = new Gson();	    		
			activity.frdBean = gson.fromJson(t, FrdBean.class);		    		
		}catch(Exception e)
		{			
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
    }

}
