/*
 * Receives the message posted by ReloadTimerThread and submits a reward value of 1 for the task at
 * the static selectedIndex.
 */
package com.syvavel.red.ui;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
    final MarginRewardFragment host;

    ReloadHandler(MarginRewardFragment marginRewardFragment) {
        this.host = marginRewardFragment;
    }

    public void handleMessage(Message message) {
        this.host.submitReward(MarginRewardFragment.selectedIndex, 1);
    }
}
