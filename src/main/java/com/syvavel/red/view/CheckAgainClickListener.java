/*
 * Click handler that only dismisses the prompt dialog it was given when it was built.
 */
package com.syvavel.red.view;

import android.view.View;

class CheckAgainClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    CheckAgainClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing else runs on click, so no new check is started from here.
        this.dialog.dismiss();
    }
}
