package com.syvavel.red.view;

import android.view.View;

/**
 * Closes the prompt dialog and does nothing else.
 */
class ExitClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    ExitClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
