/*
 * Pull-to-refresh handler that resets ExchangeRecActivity.page to 1 before calling
 * loadRecords(true), so the reload starts again from the first page.
 */
package com.syvavel.red.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ExchangeRecRefreshListener implements SwipeRefreshLayout.OnRefreshListener 
{
	final ExchangeRecActivity activity;
	
	ExchangeRecRefreshListener(ExchangeRecActivity act)
	{
		activity = act;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadRecords(true);
	}

}
