/*
 * Click handler that sends a red-packet grab request on each click.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.api.ApiClient;

class RequestClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    RequestClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        // GrabResultCallBack handles the reply; only a successful one leads to this dialog being
        // dismissed.
        ApiClient.getInstance().grabRedPackage(new GrabResultCallBack(this));
    }
}
