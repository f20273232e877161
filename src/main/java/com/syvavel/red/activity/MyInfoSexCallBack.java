/*
 * Handles the reply to saving the sex choice. The label given at construction is written into
 * sexText only when the reply code matches. On a non-matching code, a parse error or a network
 * failure, a toast shows instead. In each of these paths the dialog is dismissed and sexDialog
 * cleared.
 */
package com.syvavel.red.activity;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class MyInfoSexCallBack extends AjaxCallBack
{
	final MyInfoActivity activity;
	MyInfoSexCallBack(MyInfoActivity act,String text)
	{
		activity = act;
		this.text = text;
	}
    /**
     * Label shown once the server accepts the change. It is set once, in the constructor.
     */
    private final String text;
    
    @Override
    public void onSuccess(Object t) {
		handleTextResponse((String)t);
    }
    
    public void handleTextResponse(String t)
    {
    	super.onSuccess(t);
		try{
			JSONObject obj = new JSONObject(t);
			String code = obj.getString("");
			if("".equals(code))
			{
				ToastUtil.show("");
				activity.sexText.setText(text);
				activity.sexDialog.dismiss();
				activity.sexDialog = null;
			}
			else
			{
				ToastUtil.show("");
				activity.sexDialog.dismiss();
				activity.sexDialog = null;
			}
		}catch(Exception e)
		{
			// Parse errors and errors thrown in the success path end here. The inner try keeps a
			// failure during cleanup from escaping.
			try{
				ToastUtil.show("");
				if(activity.sexDialog!=null)
				{
					activity.sexDialog.dismiss();
					activity.sexDialog = null;
				}
			}catch(Exception e1)
			{
				
			}
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
		ToastUtil.show("");
		activity.sexDialog.dismiss();
		activity.sexDialog = null;
    }
}
