package com.elneren.xiaoheihe.view;

import android.app.Dialog;

/**
 * The two buttons of a confirm dialog; each gets the dialog, which it may dismiss.
 */
public interface DialogCallback {
    default void onConfirm(Dialog dialog) {
    }

    /** A dialog that asks for text (a captcha) confirms with the text and the cookie it came with. */
    default void onConfirm(Dialog dialog, String text, String cookie) {
        onConfirm(dialog);
    }

    void onCancel(Dialog dialog);
}
