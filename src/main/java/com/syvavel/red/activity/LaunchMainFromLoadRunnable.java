/*
 * Posted by UserLoadCallback after a successful load: opens the main screen with extra "isload"
 * set to 1, then finishes the loading activity.
 */
package com.syvavel.red.activity;

import android.content.Intent;

class LaunchMainFromLoadRunnable implements Runnable {

    final UserLoadCallback callback;

    LaunchMainFromLoadRunnable(UserLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("isload", 1);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
