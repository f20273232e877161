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
			JSONObject obj = new JSONObject(response);
			if ("Success".equals(obj.getString("code"))) {
				// msg must hold a long. A non-numeric value throws before elapsed is assigned, so
				// the old value stays and the error is only logged. Codes other than Success
				// change nothing.
				redPacketFragment.elapsed = Long.parseLong(obj.getString("msg"));
				redPacketFragment.updateShareOnlyState(redPacketFragment.elapsed, true);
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
