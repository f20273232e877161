/*
 * Timer task that makes the shared waiting dialog cancelable, doing nothing if the field has
 * already been cleared to null.
 */
package com.syvavel.red.view;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * Scheduled by WaitingDialog.show when a hidden dialog is replaced with a new one.
 */
class ReplacedWaitingDismissTask extends TimerTask {
    ReplacedWaitingDismissTask() {
    }

    @Override
    public void run() {
        // The static field is read once into a local, so the null check and the call below use the
        // same dialog.
        ProgressDialog dialog = WaitingDialog.dialog;
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }
}
