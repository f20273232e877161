/*
 * Drives infinite scrolling for MarginRewardFragment: onScroll notes when the last row of a list
 * of at least ten items is visible, and the next idle scroll state then requests the following
 * page.
 */
package com.syvavel.red.ui;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    boolean atBottom;
    final MarginRewardFragment host;

    LoadMoreScrollListener(MarginRewardFragment marginRewardFragment) {
        this.host = marginRewardFragment;
        this.atBottom = false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once per arrival at the bottom: loadingMore blocks repeats until the adapter binds
        // the last row, and atBottom is cleared below.
        if (this.host.loadingMore || !this.atBottom || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) return;
        this.host.loadingMore = true;
        this.host.loadMoreLayout.setVisibility(View.GONE);
        this.host.loadFailLayout.setVisibility(View.GONE);
        this.host.loadingLayout.setVisibility(View.VISIBLE);
        this.atBottom = false;
        this.host.page++;
        this.host.loadTasks(false);
        return;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount >= 10 && firstVisibleItem + visibleItemCount == totalItemCount) {
            this.atBottom = true;
        }
    }
}
