/*
 * Posted by UserStatusCallback when the reply code is "Failure": opens the main screen with
 * "isload" 1 and finishes the loading activity.
 */
package com.syvavel.red.activity;

import android.content.Intent;

class LaunchMainFromStatusRunnable implements Runnable {

    final UserStatusCallback callback;

    LaunchMainFromStatusRunnable(UserStatusCallback callback) {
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
