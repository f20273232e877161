/*
 * Intercepts every navigation in the FRD WebView: four fixed pseudo URLs trigger the share, stop
 * and order-success actions, and any other URL is loaded in the same view. A load error shows the
 * network error toast.
 */
package com.free.delivery;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.FRDPost;

class FRDWebViewClient extends WebViewClient {
	final FRD activity;

	FRDWebViewClient(FRD activity) {
		this.activity = activity;
	}

	// The page signals share and order events through these pseudo URLs
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both share URLs pass the shareUrl from the login response to the static FRD listener.
		// equals needs the exact text, so a URL with an added path or query falls through to
		// loadUrl.
		if (url.equals("openqzone://")) {
			FRD.shareListener.onStartShare(activity.shareUrl,
					FRDConstans.SHARE_TYPE.QZONE);
		} else if (url.equals("openwx://")) {
			FRD.shareListener.onStartShare(activity.shareUrl,
					FRDConstans.SHARE_TYPE.WX_CIRCLE);
		} else if (url.equals("stop://")) {
		} else if (url.equals("ordersuccess://")) {
			// Stores the customer id under IsOrderSuccess through FRDChannel.
			FRDChannel.setTagStrings(activity, "IsOrderSuccess",
					FRDPost.customerId);
		} else {
			activity.webView.loadUrl(url);
		}
		// Returning true tells the WebView the URL was handled here, so it does not load it on its
		// own.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Toast.makeText(activity, ErrorMessages.networkError,
				Toast.LENGTH_SHORT).show();
	}
}
