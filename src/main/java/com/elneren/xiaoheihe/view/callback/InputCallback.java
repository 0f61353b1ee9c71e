package com.elneren.xiaoheihe.view.callback;

import android.app.Dialog;

/**
 * Receives the text confirmed in an input dialog, together with that dialog.
 */
public interface InputCallback {
    void onInputConfirmed(Dialog dialog, String text);
}
