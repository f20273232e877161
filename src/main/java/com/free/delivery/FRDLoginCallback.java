/*
 * Parses the login server reply on the main thread. On a Success code the msg field is itself a
 * JSON object holding the three URLs; they are stored on FRD before initWebView loads the login
 * URL. On Failure, the message text picks an error toast. A null body does nothing here, because
 * the request has already shown a timeout toast.
 */
package com.free.delivery;

import android.widget.Toast;

import org.json.JSONObject;

class FRDLoginCallback implements FRDLoginRequest.ResponseCallback {
	final FRD activity;

	FRDLoginCallback(FRD activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(byte[] bytes) {
		if (bytes != null) {
			String response = new String(bytes);

			try {
				JSONObject res = new JSONObject(response);
				String code = res.getString(FRDConstans.codeKey);
				String msg = res.getString(FRDConstans.msgKey);
				// A code that is neither Success nor Failure matches no branch and is ignored.
				if (FRDConstans.successCode.equals(code)) {
					JSONObject urlJson = new JSONObject(msg);
					activity.loginUrl = urlJson.getString(
							FRDConstans.loginUrlKey);
					activity.shareUrl = urlJson.getString(
							FRDConstans.shareUrlKey);
					activity.receiveUrl = urlJson.getString(
							FRDConstans.receiveUrlKey);
					activity.initWebView();
				} else if (FRDConstans.failureCode.equals(code)) {
					if (FRDConstans.appIdEmptyMessage.equals(msg)) {// appID为空
						Toast.makeText(activity,
								ErrorMessages.appIdEmptyError,
								Toast.LENGTH_SHORT).show();
					} else if (FRDConstans.appKeyEmptyMessage.equals(msg)) {// appKey为空
						Toast.makeText(activity,
								ErrorMessages.appKeyEmptyError,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								ErrorMessages.unknownKeyError,
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				// Malformed JSON or a missing key ends up here and is reported as a network error.
				Toast.makeText(activity,
						ErrorMessages.networkError,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
