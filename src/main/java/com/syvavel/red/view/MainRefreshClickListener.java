/*
 * Click handler that, when the dialog's stored activity is a MainActivity, closes the dialog and
 * opens that activity's exit dialog.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.activity.MainActivity;

class MainRefreshClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    MainRefreshClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        // With any other activity the click does nothing, and the dialog stays open.
        if (PromptDialog.activity instanceof MainActivity) {
            this.dialog.dismiss();
            ((MainActivity) PromptDialog.activity).showExitDialog();
        }
    }
}
