package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.R;

/**
 * Swaps this dialog for a progress dialog that shows the stored message and seconds.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    private final String message;
    private final int seconds;

    ShowDialogClickListener(PromptDialog promptDialog, String str, int i) {
        this.dialog = promptDialog;
        this.message = str;
        this.seconds = i;
    }

    @Override
    public void onClick(View v) {
        PromptDialog.getInstance(PromptDialog.activity, R.layout.dialog_process_layout, R.style.dialog_untran).setupProgress(this.message, this.seconds).show();
        // The new dialog is shown before this one is cancelled.
        this.dialog.cancel();
    }
}
