/*
 * Keeps every link followed in the record page inside the same WebView, and shows the network
 * error toast when a load fails.
 */
package com.free.delivery;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class LotteryWebViewClient extends WebViewClient {
	final FRDLotteryRecord activity;

	LotteryWebViewClient(FRDLotteryRecord activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded here, and returning true means the WebView does not also load it on
		// its own.
		activity.webView.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Toast.makeText(activity,
				ErrorMessages.networkError, Toast.LENGTH_SHORT).show();
	}
}
