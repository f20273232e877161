/*
 * Watches navigation in RedRuleActivity's WebView and finishes the activity when the requested URL
 * contains the close path. The load still goes to the default handling.
 */
package com.syvavel.red.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedRuleWebViewClient extends WebViewClient
{
	final RedRuleActivity activity;
	
	RedRuleWebViewClient(RedRuleActivity act)
	{
		activity = act;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// contains rather than equals, so a host prefix or extra query parameters still match.
    	if(url.contains("Grab/Index.aspx?type=close"))
    	{
    		activity.finish();
    	}
        return super.shouldOverrideUrlLoading(view, url);
    }

}
