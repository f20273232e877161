/*
 * Click handler that dismisses the dialog and then finishes the activity stored in PromptDialog's
 * static activity field.
 */
package com.syvavel.red.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    FinishClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The dialog is closed first, before its activity finishes.
        PromptDialog.activity.finish();
    }
}
