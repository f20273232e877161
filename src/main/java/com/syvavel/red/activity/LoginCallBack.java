/*
 * Handles the login reply for LoginActivity. On a Success code, the msg field, itself JSON text,
 * becomes a UserBean. The login flag goes into AppPrefs and the user is saved. MainActivity then
 * starts with the user, and LoginActivity finishes. Any other code toasts the server's msg. Parse
 * errors and network failures also end in a toast. Every path dismisses waitDialog when it exists.
 */
package com.syvavel.red.activity;

import android.content.Intent;

import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class LoginCallBack extends AjaxCallBack
{
	final LoginActivity activity;
	LoginCallBack(LoginActivity act)
	{
		activity = act;
	}
    @Override
    public void onSuccess(Object t) {
		handleLoginResult((String)t);
    }
    
    public void handleLoginResult(String t)
    {
    	super.onSuccess(t);
		Gson gson = new Gson();
		try {
			JSONObject ret = new JSONObject(t);
			// get returns an Object, so comparing with equals also rejects a code that is not a
			// string.
			Object code = ret.get("code");
			if("Success".equals(code))
			{
				String msg = ret.getString("msg");
				UserBean user = gson.fromJson(msg, UserBean.class);
				AppPrefs.putString("islogin", "Success");
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("user_info", user);
				intent.putExtra("isload", 0);
				activity.saveLoginUser(user);
				if(activity.waitDialog!=null)
					activity.waitDialog.dismiss();
				// Dismissed before switching screens so the dialog is closed before LoginActivity
				// finishes.
				activity.startActivity(intent);
				activity.finish();
			}
			else{
				if(activity.waitDialog!=null)
					activity.waitDialog.dismiss();
				ToastUtil.show(ret.getString("msg"));
				
			}						
		} catch (Exception e) {
			if(activity.waitDialog!=null)
				activity.waitDialog.dismiss();
			ToastUtil.show("");
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
    	if(activity.waitDialog!=null)
			activity.waitDialog.dismiss();
    	ToastUtil.show("");
    }

}
