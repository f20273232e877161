/*
 * Posted by UserStatusCallback when the reply code is "Success": opens the main screen with
 * "isload" 0 and finishes the loading activity.
 */
package com.syvavel.red.activity;

import android.content.Intent;

class LaunchMainNoLoadRunnable implements Runnable {

    final UserStatusCallback callback;

    LaunchMainNoLoadRunnable(UserStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("isload", 0);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
