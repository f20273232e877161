/*
 * Sets up the FRDPost share panel with the app's keys, the current user id and a title, then shows
 * it. A ShareUrlListener receives the share target the user picks, and this dialog is dismissed
 * right after the panel is shown.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.main.App;
import com.free.delivery.tool.FRDPost;

class ShareClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    ShareClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        FRDPost.getInstance(PromptDialog.activity).Init("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET");
        FRDPost.getInstance(PromptDialog.activity).SetCustomerID(App.userId);
        FRDPost.getInstance(PromptDialog.activity).SetTitle("免费抽奖领奖品");
        // All settings are applied before Show is called.
        FRDPost.getInstance(PromptDialog.activity).SetCloseRecord(false);
        FRDPost.getInstance(PromptDialog.activity).Show(new ShareUrlListener(this));
        // The dialog closes right after Show is called; the share itself is reported later through
        // ShareUrlListener.
        this.dialog.dismiss();
    }
}
