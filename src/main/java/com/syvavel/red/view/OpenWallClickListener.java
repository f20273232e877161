/*
 * Click handler that opens JFWallActivity from the activity stored in PromptDialog and then
 * dismisses this dialog.
 */
package com.syvavel.red.view;

import android.content.Intent;
import android.view.View;

import com.syvavel.red.activity.JFWallActivity;

class OpenWallClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    OpenWallClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        // The new activity starts first, and only then is the dialog dismissed.
        PromptDialog.activity.startActivity(new Intent(PromptDialog.activity, JFWallActivity.class));
        this.dialog.dismiss();
    }
}
