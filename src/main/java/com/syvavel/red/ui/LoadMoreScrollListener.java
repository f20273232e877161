package com.syvavel.red.ui;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    boolean atBottom;
    final MarginRewardFragment host;

    LoadMoreScrollListener(MarginRewardFragment myFragment) {
        this.host = myFragment;
        this.atBottom = false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when the list is idle (0), has reached the bottom, and no load is in progress.
        if (this.host.loadingMore || !this.atBottom || scrollState != 0) return;
        this.host.loadingMore = true;
        this.host.loadMoreLayout.setVisibility(8);
        this.host.loadFailLayout.setVisibility(8);
        this.host.loadingLayout.setVisibility(0);
        this.atBottom = false;
        MarginRewardFragment myFragment = this.host;
        // page is advanced before the request, so a failed load leaves it advanced.
        myFragment.page++;
        this.host.loadTasks(false);
        return;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs at least 10 rows, so short lists never page. atBottom stays set until consumed.
        if (totalItemCount >= 10 && firstVisibleItem + visibleItemCount == totalItemCount) {
            this.atBottom = true;
        }
    }
}
