/*
 * Runs after the grab flip animation to finish a successful grab. If the msg text is "红包已抢完" or
 * empty, it is shown as a toast; otherwise RedRuleActivity opens the result page address stored in
 * the dialog. Both paths then refresh the home screen's grab status from the hour captured with
 * the reply and dismiss the dialog.
 */
package com.syvavel.red.view;

import android.content.Intent;

import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.ui.HomeFragment;

class GrabResultRunnable implements Runnable {
    final GrabResultCallBack callBack;
    private final String message;
    private final int hour;

    GrabResultRunnable(GrabResultCallBack callBack, String message, int hour) {
        this.callBack = callBack;
        this.message = message;
        this.hour = hour;
    }

    @Override
    public void run() {
        // An empty msg still produces a toast call, with empty text.
        if ("红包已抢完".equals(this.message) || "".equals(this.message)) {
            ToastUtil.show(this.message);
            // Hours 20–23 report status 2 and hours 0–19 report status 1; a reply at 21:05 gives
            // 2, one at 9:30 gives 1.
            if (this.hour >= 20) {
                HomeFragment.current.refreshGrabStatus(2, true);
            } else {
                HomeFragment.current.refreshGrabStatus(1, true);
            }
            this.callBack.requestListener.dialog.dismiss();
            return;
        }
        // The page is started before the dialog is dismissed, using the activity kept in
        // PromptDialog's static field.
        Intent intent = new Intent(PromptDialog.activity, RedRuleActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", this.callBack.requestListener.dialog.message);
        PromptDialog.activity.startActivity(intent);
        if (this.hour >= 20) {
            HomeFragment.current.refreshGrabStatus(2, true);
        } else {
            HomeFragment.current.refreshGrabStatus(1, true);
        }
        this.callBack.requestListener.dialog.dismiss();
    }
}
