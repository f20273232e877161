package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.R;

/**
 * Swaps this dialog for a progress dialog that downloads from the stored path with the stored
 * version code.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    private final String downloadPath;
    private final int versionCode;

    ShowDialogClickListener(PromptDialog promptDialog, String downloadPath, int versionCode) {
        this.dialog = promptDialog;
        this.downloadPath = downloadPath;
        this.versionCode = versionCode;
    }

    @Override
    public void onClick(View v) {
        PromptDialog.getInstance(PromptDialog.activity, R.layout.dialog_process_layout, R.style.dialog_untran).setupProgress(this.downloadPath, this.versionCode).show();
        // The new dialog is shown before this one is cancelled.
        this.dialog.cancel();
    }
}
