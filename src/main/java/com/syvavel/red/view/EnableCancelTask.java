/*
 * Timer task that, when it runs, switches the given prompt dialog to cancelable.
 */
package com.syvavel.red.view;

import java.util.TimerTask;

class EnableCancelTask extends TimerTask {
    final PromptDialog dialog;

    EnableCancelTask(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void run() {
        // From this point on, the dialog can be cancelled as well as dismissed.
        this.dialog.setCancelable(true);
    }
}
