/*
 * WebViewClient for WebActivity whose URL check hands every request straight to the base
 * WebViewClient, so no URL is intercepted here.
 */
package com.syvavel.red.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient
{
	final WebActivity activity;
	WebClient(WebActivity act)
	{
		activity = act;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	return super.shouldOverrideUrlLoading(view, url);
    }
}
