/*
 * Posted with a delay by UserLoadCallback: opens the login screen and finishes the loading
 * activity, so back does not return to it.
 */
package com.syvavel.red.activity;

import android.content.Intent;

class LaunchLoginRunnable implements Runnable {

    final UserLoadCallback callback;

    LaunchLoginRunnable(UserLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, LoginActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
