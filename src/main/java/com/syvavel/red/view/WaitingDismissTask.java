package com.syvavel.red.view;

import java.util.TimerTask;

class WaitingDismissTask extends TimerTask {
    WaitingDismissTask() {
    }

    @Override
    public void run() {
        // Runs on the timer thread; the null check covers a dismiss within the 3 seconds.
        if (WaitingDialog.dialog != null) {
            WaitingDialog.dialog.setCancelable(true);
        }
    }
}
