package com.syvavel.red.ui;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ProfitCallback extends AjaxCallBack {
	final HomeFragment redPacketFragment;

	ProfitCallback(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void onSuccess(Object response) {
		handleCountdownResponse((String) response);
	}

	public void handleCountdownResponse(String response) {
		super.onSuccess(response);

		try {
			JSONObject json = new JSONObject(response);
			if ("Success".equals(json.getString("code"))) {
				// msg must hold a long. A non-numeric value throws before shareTargetTime is assigned, so
				// the old value stays and the error is only logged. Codes other than Success
				// change nothing.
				redPacketFragment.shareTargetTime = Long.parseLong(json.getString("msg"));
				redPacketFragment.updateShareOnlyState(redPacketFragment.shareTargetTime, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
