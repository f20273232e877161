package com.syvavel.red.ui;

import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MarginRewardFragment host;

    TaskItemClickListener(MarginRewardFragment myFragment) {
        this.host = myFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Stored before branching because onResume and ReloadHandler use it later.
        MarginRewardFragment.selectedIndex = i;
        // Usable and installed: launch it, report the start and flag pendingInstall. Otherwise
        // launch if installed or download.
        if (this.host.tasks.get(i).getIsUsable() == 0) {
            if (this.host.isInstalled(this.host.tasks.get(i).getAppBaginf())) {
                this.host.openTaskApp(i);
                this.host.startTask(i);
                this.host.pendingInstall = 1;
                return;
            }
            this.host.openTaskUrl(i);
        } else if (this.host.isInstalled(this.host.tasks.get(i).getAppBaginf())) {
            this.host.openTaskApp(i);
        } else {
            this.host.openTaskUrl(i);
        }
    }
}
