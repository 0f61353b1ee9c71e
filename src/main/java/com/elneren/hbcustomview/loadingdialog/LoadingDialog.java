package com.elneren.hbcustomview.loadingdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal spinner with an optional message, shown while a request runs. show() returns the dialog
 * so it can be kept for a later dismiss().
 */
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this(context, "", false);
    }

    public LoadingDialog(Context context, String message) {
        this(context, message, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
    }

    public LoadingDialog show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Does nothing when the dialog is not showing. */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
