package com.syvavel.red.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HotTaskRequestCallBack host;

    RetryClickListener(HotTaskRequestCallBack myListener) {
        this.host = myListener;
    }

    public void onClick(View view) {
        // Acts only past page one. The footer shows just the loading row, and the current page is
        // requested again without advancing it.
        if (this.host.owner.page > 1) {
            this.host.owner.loadMoreLayout.setVisibility(8);
            this.host.owner.loadFailLayout.setVisibility(8);
            this.host.owner.loadingLayout.setVisibility(0);
            this.host.owner.loadTasks(false);
        }
    }
}
