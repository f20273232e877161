/*
 * Receives the result of a feedback submission for FeedBackActivity and reports it with a toast.
 */
package com.syvavel.red.activity;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class FeedBackCallBack extends AjaxCallBack {
	final FeedBackActivity activity;
    FeedBackCallBack(final FeedBackActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		try
		{
			// The button is re-enabled first, so it comes back even if the reply fails to parse;
			// FeedBackSubmitListener disables it before sending.
			activity.submitButton.setEnabled(true);
			JSONObject object = new JSONObject(t);
			String code = object.getString("code");
			if("Success".equals(code))
			{
				ToastUtil.showShort("您的反馈提交成功");
			}
			else
			{
				ToastUtil.showShort("反馈提交失败！请重新提交");
			}
			// The text box is cleared after any reply that parses, whether the code is Success or
			// not.
			activity.feedbackEdit.setText("");
		}
		catch(Exception e){
			ToastUtil.showShort("反馈提交失败！请重新提交");
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.submitButton.setEnabled(true);
		ToastUtil.showShort("网络异常，请检查网络是否链接！");
	}
}
