/*
 * Reacts to a tap on a task row by opening the task's app if it is installed or starting its
 * download otherwise; for usable tasks whose app is present it also reports the start and flags a
 * pending reward.
 */
package com.syvavel.red.ui;

import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MarginRewardFragment host;

    TaskItemClickListener(MarginRewardFragment marginRewardFragment) {
        this.host = marginRewardFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored statically so onResume and ReloadHandler know which task to submit.
        MarginRewardFragment.selectedIndex = position;
        if (this.host.tasks.get(position).getIsUsable() == 0) {
            if (this.host.isInstalled(this.host.tasks.get(position).getAppBaginf())) {
                this.host.openTaskApp(position);
                this.host.startTask(position);
                this.host.pendingInstall = 1;
                return;
            }
            this.host.openTaskUrl(position);
        } else if (this.host.isInstalled(this.host.tasks.get(position).getAppBaginf())) {
            this.host.openTaskApp(position);
        } else {
            this.host.openTaskUrl(position);
        }
    }
}
