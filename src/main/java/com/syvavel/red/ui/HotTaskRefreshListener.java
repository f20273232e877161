/*
 * Handles pull-to-refresh by resetting to page 1, which makes the callback replace the list. It
 * passes true so the callback stops the refresh spinner.
 */
package com.syvavel.red.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class HotTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

	final HotTaskFragment fragment;
	
	HotTaskRefreshListener(HotTaskFragment hotTaskFragment){
		fragment = hotTaskFragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadTasks(true);
	}

}
