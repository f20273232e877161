package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.R;

class UpdateStartClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    private final String secondsText;
    private final String message;

    UpdateStartClickListener(PromptDialog promptDialog, String str, String str2) {
        this.dialog = promptDialog;
        this.secondsText = str;
        this.message = str2;
    }

    @Override
    public void onClick(View v) {
        // secondsText must be a decimal integer. Anything else throws NumberFormatException here,
        // and this dialog stays open.
        int i = Integer.parseInt(this.secondsText);
        PromptDialog.getInstance(PromptDialog.activity, R.layout.dialog_process_layout, R.style.dialog_untran).setupProgress(this.message, i).show();
        this.dialog.cancel();
    }
}
