/*
 * Refreshes MainActivity's user from a user-info reply. On a Success code, Gson turns the msg
 * string into a UserBean that is passed to updateUser. Any other code leaves the user untouched.
 * Parse errors are only printed, and network failures go no further than the base callback.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.UserBean;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserInfoCallBack extends AjaxCallBack
{
	final MainActivity activity;
		
	UserInfoCallBack(MainActivity act)
	{
		activity = act;
	}
	
    @Override
    public void onSuccess(Object t) {
		handleUserInfo((String)t);
    }
    
    public void handleUserInfo(String t)
    {
    	super.onSuccess(t);
    	try{
			Gson gson = new Gson();
			JSONObject obj = new JSONObject(t);
			String code = obj.getString("code");
			if("Success".equals(code))
			{
				String msg = obj.getString("msg");
				UserBean user = gson.fromJson(msg, UserBean.class);
				activity.updateUser(user);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
    }

}
