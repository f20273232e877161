/*
 * Click handler that only dismisses the prompt dialog it was given when it was built.
 */
package com.syvavel.red.view;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final PromptDialog dialog;

    DismissClickListener(PromptDialog promptDialog) {
        dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing else runs here, so the dialog's own dismiss handling decides what follows.
        dialog.dismiss();
    }
}
