/*
 * On tap, parses the version code, asks PromptDialog.getInstance for a dialog with the process
 * layout, sets it up with the download path and that code, shows it, and then cancels the prompt
 * that held the button.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.R;

class UpdateStartClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    private final String versionCodeText;
    private final String downloadPath;

    UpdateStartClickListener(PromptDialog promptDialog, String versionCodeText, String downloadPath) {
        this.dialog = promptDialog;
        this.versionCodeText = versionCodeText;
        this.downloadPath = downloadPath;
    }

    @Override
    public void onClick(View v) {
        // versionCodeText must be a decimal integer. Anything else throws NumberFormatException here,
        // and this dialog stays open.
        int versionCode = Integer.parseInt(this.versionCodeText);
        PromptDialog.getInstance(PromptDialog.activity, R.layout.dialog_process_layout, R.style.dialog_untran).setupProgress(this.downloadPath, versionCode).show();
        // Cancelling comes last, so when show has been reached, the new dialog is already on
        // screen.
        this.dialog.cancel();
    }
}
