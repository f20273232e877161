/*
 * Drives paged loading for ExchangeRecActivity's list. onScroll sets reachedEnd once the last item
 * is visible in a list of at least 10 items. onScrollStateChanged then waits for the scroll to
 * settle to idle while no load is running. At that point it sets loading, swaps the footer text
 * for the loading layout, advances page and calls loadRecords(false). While the activity's loading
 * flag stays true, no further request starts.
 */
package com.syvavel.red.activity;

import android.view.View;
import android.widget.AbsListView;

class ExchangeRecScrollListener implements AbsListView.OnScrollListener
{
	final ExchangeRecActivity activity;
	ExchangeRecScrollListener(ExchangeRecActivity act)
	{
		activity = act;
		reachedEnd = false;
	}
    boolean reachedEnd;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.loading) {
            return;
        }

        if (! reachedEnd) {
            return;
        }

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                activity.loading = true;
                activity.footLoadingText.setVisibility(View.GONE);
                activity.footLoadingLayout.setVisibility(View.VISIBLE);
                // Cleared here so one arrival at the end produces exactly one page request.
                reachedEnd = false;
                activity.page ++;
                activity.loadRecords(false);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lists shorter than 10 items never set reachedEnd, so they never ask for a next page.
        if (totalItemCount < 10) {
            return;
        }

        // 判断是否滚到最后一行
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            reachedEnd = true;
        }
    }
}
