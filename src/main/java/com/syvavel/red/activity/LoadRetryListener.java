/*
 * Click listener that reopens the loading activity's no-network dialog through
 * showNoNetworkDialog.
 */
package com.syvavel.red.activity;

import android.view.View;

class LoadRetryListener implements View.OnClickListener {

    final LoadActivity activity;

    LoadRetryListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoNetworkDialog();
    }
}
