/*
 * Retries a page load from the footer's failure state; like the load-more click, it acts only when
 * page is above 1 and re-requests the current page with the loading indicator shown.
 */
package com.syvavel.red.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HotTaskRequestCallBack host;

    RetryClickListener(HotTaskRequestCallBack requestCallBack) {
        this.host = requestCallBack;
    }

    public void onClick(View view) {
        if (this.host.owner.page > 1) {
            this.host.owner.loadMoreLayout.setVisibility(View.GONE);
            this.host.owner.loadFailLayout.setVisibility(View.GONE);
            this.host.owner.loadingLayout.setVisibility(View.VISIBLE);
            this.host.owner.loadTasks(false);
        }
    }
}
