/*
 * Restarts paging on a swipe-to-refresh; resetting page to 1 makes TaskListCallback replace the
 * list and stop the spinner.
 */
package com.syvavel.red.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MarginRewardFragment host;

    RefreshListener(MarginRewardFragment marginRewardFragment) {
        this.host = marginRewardFragment;
    }

    public void onRefresh() {
        this.host.page = 1;
        this.host.loadTasks(true);
    }
}
