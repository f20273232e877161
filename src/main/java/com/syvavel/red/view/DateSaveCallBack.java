/*
 * Handles the server reply to the birthday update sent by DateSaveClickListener. A JSON reply
 * whose code is "Success" shows a success toast, writes the saved date into the picker's target
 * view and closes the picker dialog. Any other code, a reply that cannot be parsed, or a network
 * failure shows an error toast and closes the dialog. Each path sets the picker's dialog field to
 * null after dismissing it, so a later call sees null and skips the dismiss.
 */
package com.syvavel.red.view;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class DateSaveCallBack extends AjaxCallBack {
    final DateSaveClickListener clickListener;
    private final String dateText;

    DateSaveCallBack(DateSaveClickListener clickListener, String dateText) {
        this.clickListener = clickListener;
        this.dateText = dateText;
    }

    @Override
    public final void onSuccess(final Object response) {
        // The reply is cast to String, so any other reply type throws here instead of reaching the
        // JSON parsing.
        handleResponse((String)response);
    }

    public void handleResponse(final String response) {
        super.onSuccess(response);
        try {
            if ("Success".equals(new JSONObject(response).getString("code"))) {
                ToastUtil.show("修改成功！");
                // Writes the date text captured when the request was sent, not the picker's
                // current wheel positions, so turning the wheels meanwhile does not change what is
                // shown.
                clickListener.picker.targetView.setText(this.dateText);
                if (clickListener.picker.dialog != null) {
                    clickListener.picker.dialog.dismiss();
                    clickListener.picker.dialog = null;
                }
            } else {
                ToastUtil.show("修改失败！请稍后再试！");
                if (clickListener.picker.dialog != null) {
                    clickListener.picker.dialog.dismiss();
                    clickListener.picker.dialog = null;
                }
            }
        } catch (Exception e) {
            // A reply that is not JSON or has no "code" lands here.
            try {
                ToastUtil.show("修改失败！请稍后再试！");
                if (clickListener.picker.dialog != null) {
                    clickListener.picker.dialog.dismiss();
                    clickListener.picker.dialog = null;
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.show("网络异常，请检查网络是否链接！");
        if (clickListener.picker.dialog != null) {
            clickListener.picker.dialog.dismiss();
            clickListener.picker.dialog = null;
        }
    }
}
