/*
 * Shows and hides one loading dialog shared by the whole app and kept in a static field. show
 * builds a ProgressDialog with the given message that cannot be cancelled at first, and schedules
 * a timer task that makes it cancelable after 3 seconds. dismiss closes the dialog and clears the
 * field. Exceptions from either call are caught and ignored.
 */
package com.syvavel.red.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvavel.red.R;

import java.util.Timer;

public class WaitingDialog {
    public static ProgressDialog dialog = null;

    public static void show(Context context, String message) {
        try {
            if (dialog != null) {
                // If a dialog is already showing, the call does nothing and the message is not
                // updated; a stored dialog that is no longer showing is dismissed and replaced.
                if (!dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    dialog = new ProgressDialog(context, R.style.waitting_dialog);
                    dialog.setCancelable(false);
                    View contentView = dialog.getLayoutInflater().inflate(R.layout.layout_waitting_dialog, null);
                    ((TextView) contentView.findViewById(R.id.loadingTextView)).setText(message);
                    dialog.show();
                    // The custom view is set after show(), so it replaces the ProgressDialog's
                    // default layout.
                    dialog.setContentView(contentView);
                    // The Timer is a daemon thread, so it does not keep the process alive.
                    new Timer(true).schedule(new ReplacedWaitingDismissTask(), 3000);
                }
            } else {
                dialog = new ProgressDialog(context, R.style.waitting_dialog);
                dialog.setCancelable(false);
                View contentView = dialog.getLayoutInflater().inflate(R.layout.layout_waitting_dialog, null);
                ((TextView) contentView.findViewById(R.id.loadingTextView)).setText(message);
                dialog.show();
                dialog.setContentView(contentView);
                new Timer(true).schedule(new FirstWaitingDismissTask(), 3000);
            }
        } catch (Exception e) {
        }
    }

    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The field is cleared even if it was already null, so the next show call builds a new
            // dialog.
            dialog = null;
        } catch (Exception e) {

        }
    }
}
