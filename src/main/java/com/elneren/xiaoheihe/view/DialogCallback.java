package com.elneren.xiaoheihe.view;

import android.app.Dialog;

/**
 * The two buttons of a confirm dialog; each gets the dialog, which it may dismiss.
 */
public interface DialogCallback {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
