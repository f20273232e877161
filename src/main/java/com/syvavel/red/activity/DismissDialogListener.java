/*
 * Closes the loading activity's no-network dialog and clears the field, so later code sees that no
 * dialog is open.
 */
package com.syvavel.red.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final LoadActivity activity;

    DismissDialogListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noNetworkDialog.dismiss();
        activity.noNetworkDialog = null;
    }
}
