/*
 * Fills RedStActivity's four profit labels from the statistics reply. On a Success code, the msg
 * field becomes a RedStBean kept on the activity. The three amounts are shown as they are, and
 * their sum is rounded to two decimals. Any other code or any exception sets all four labels to 0.
 * A network failure shows a toast instead.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.RedStBean;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RedStCallBack extends AjaxCallBack
{
	final RedStActivity activity;
	
	RedStCallBack(RedStActivity act)
	{
		activity = act;
	}
	
    @Override
    public void onSuccess(Object t) {
		handleRedStResponse((String)t);
    }
    
    public void handleRedStResponse(String t)
    {
    	super.onSuccess(t);
    	try{
			Gson gson = new Gson();
			JSONObject obj = new JSONObject(t);
			String code = obj.getString("code");
			if("Success".equals(code))
			{
				String msg = obj.getString("msg");
				activity.statBean = gson.fromJson(msg, RedStBean.class);
				activity.appProfitText.setText(activity.statBean.getYYMoney()+"");
				activity.friendProfitText.setText(activity.statBean.getHYMoney()+"");
				activity.redProfitText.setText(activity.statBean.getHBMoney()+"");
				
				// Locale.US symbols force a dot as the decimal separator, so parseDouble below can
				// read the formatted text back on any device locale.
				DecimalFormat df  =new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));   
				double total = activity.statBean.getYYMoney()+activity.statBean.getHYMoney()+activity.statBean.getHBMoney();
				String totalStr = df.format(total);    
				
				// The format and parse round trip removes floating noise and trailing zeros. For
				// example, 0.1 + 0.2 + 0 gives 0.30000000000000004, which formats to 0.30 and then
				// shows as 0.3.
				activity.totalProfitText.setText(Double.parseDouble(totalStr)+"");
			}
			else
			{
				activity.appProfitText.setText("0");
				activity.friendProfitText.setText("0");
				activity.redProfitText.setText("0");
				activity.totalProfitText.setText("0");
			}
		}catch(Exception e)
		{
			activity.appProfitText.setText("0");
			activity.friendProfitText.setText("0");
			activity.redProfitText.setText("0");
			activity.totalProfitText.setText("0");
			
		}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    	super.onFailure(t, errorNo, strMsg);
    	ToastUtil.show("");
    }

}
