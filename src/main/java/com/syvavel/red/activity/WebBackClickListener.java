/*
 * Back control for WebActivity that steps back through the WebView history while any remains, and
 * finishes the activity only once none is left.
 */
package com.syvavel.red.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener
{
	final WebActivity activity;
	
	WebBackClickListener(WebActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack())
			activity.webView.goBack();
		else
			activity.finish();		
	}

}
