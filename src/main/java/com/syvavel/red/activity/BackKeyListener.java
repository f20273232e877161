/*
 * Consumes the back key on the dialog it is attached to, so back cannot dismiss it; every other
 * key is passed on unhandled.
 */
package com.syvavel.red.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final LoadActivity activity;

    BackKeyListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The event's own key code is checked, so the back down and up events are both consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
