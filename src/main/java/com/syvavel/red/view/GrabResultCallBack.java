/*
 * Handles the reply to a red-packet grab request started by RequestClickListener. On a JSON reply
 * whose code is "Success", it stores a result page address in the dialog's message field and plays
 * a flip on the take button. After 500 ms it hands the reply's msg text and the current hour to
 * GrabResultRunnable. Other codes, parse errors and network failures do nothing, so the dialog
 * stays open.
 */
package com.syvavel.red.view;

import android.view.animation.DecelerateInterpolator;

import com.syvavel.red.download.FlipAnimation;
import com.syvavel.red.main.App;

import java.util.Calendar;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class GrabResultCallBack extends AjaxCallBack {
    final RequestClickListener requestListener;

    GrabResultCallBack(RequestClickListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public final void onSuccess(final Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(final String response) {
        try {
            final JSONObject object = new JSONObject(response);
            if ("Success".equals(object.getString("code"))) {
                final String money = object.getString("msg");
                // Builds the result page address from the server host, the msg text as the money
                // value, the user id and the current time in milliseconds; GrabResultRunnable
                // later opens this address.
                requestListener.dialog.message = new StringBuilder(String.valueOf(App.serverHost)).append("Grab/index.aspx?money=").append(money).append("&UserId=").append(App.userId).append("&T=").append(System.currentTimeMillis()).toString();
                // The flip is centred on the button's midpoint, halving its width and height in
                // integer pixels.
                final FlipAnimation flip = new FlipAnimation(270.0f, 0.0f, this.requestListener.dialog.takeRedButton.getWidth() / 2, this.requestListener.dialog.takeRedButton.getHeight() / 2, 310.0f, false);
                flip.setDuration(500L);
                flip.setFillAfter(true);
                flip.setInterpolator(new DecelerateInterpolator());
                this.requestListener.dialog.takeRedButton.startAnimation(flip);
                // The hour of day (0–23), taken when the reply arrives.
                final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Posting on the dialog's decor view runs GrabResultRunnable on the UI thread; the
                // 500 ms delay equals the flip's duration, so it starts once the animation ends.
                this.requestListener.dialog.getWindow().getDecorView().postDelayed(new GrabResultRunnable(this, money, hour), 500L);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A network failure shows nothing to the user and leaves the dialog as it was.
     */
    @Override
    public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
    }
}
