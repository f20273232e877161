/*
 * Receives the share-info response for ReceiveClickListener and copies its title, remark and URL
 * into the dialog's fields. It then hides the input layout and shows the receiving layout with the
 * description text. Parse errors and request failures each show a toast instead.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShareInfoCallback extends AjaxCallBack {

	final ReceiveClickListener clickListener;

	ShareInfoCallback(ReceiveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(Object t) {
		// Assumes the success payload is a String; any other type throws a ClassCastException
		// here.
		this.parseShareInfo((String)t);
	}
	
	public void parseShareInfo(String response) {
		
		super.onSuccess(response);
		
		try {
			// A missing key throws before the layouts switch. If mfsShareUrl is absent, title and
			// remark are already set but the input layout stays visible.
			JSONObject json = new JSONObject(response);
			String descStr = json.getString("mfsTitle");
			clickListener.shareDialog.shareTitle =  json
					.getString("mfsShareTitle");
			clickListener.shareDialog.shareRemark = json
					.getString("mfsShareRemark");
			clickListener.shareDialog.shareUrl = json
					.getString("mfsShareUrl");
			clickListener.shareDialog.inputLayout.setVisibility(View.GONE);
			clickListener.shareDialog.receivingLayout.setVisibility(View.VISIBLE);
			clickListener.shareDialog.descView.setText(descStr);
		} catch (Exception e) {
			ToastUtil.show("当前服务繁忙，请稍后！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Network failures leave the dialog's fields and layouts unchanged.
		ToastUtil.show("网络异常，请检查网络链接！");
	}

}
