/*
 * Starts the next page load when the list settles at its end. onScroll only records that the last
 * row is visible, and the load itself waits for the idle scroll state, so one fling triggers at
 * most one request. The fragment's loading flag blocks repeats until its adapter binds the last
 * row.
 */
package com.syvavel.red.ui;

import android.view.View;
import android.widget.AbsListView;

class HotTaskScrollListener implements AbsListView.OnScrollListener{

	final HotTaskFragment fragment;
	boolean nearEnd = false;
	
	HotTaskScrollListener(HotTaskFragment hotTaskFragment){
		fragment = hotTaskFragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (!fragment.loading && nearEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			fragment.loading = true;
			
			fragment.loadMoreLayout.setVisibility(View.GONE);
			fragment.loadFailLayout.setVisibility(View.GONE);
			fragment.loadingLayout.setVisibility(View.VISIBLE);

			// Clearing the flag means the end has to be reached again before another page is
			// requested.
			nearEnd = false;

			fragment.page++;

			fragment.loadTasks(false);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer; for example, 11 rows with the first visible at 5 and
		// 6 visible gives 5 + 6 = 11, which marks the end.
		if (totalItemCount >= 10
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			nearEnd = true;
		}

	}

}
