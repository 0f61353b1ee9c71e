package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

/** The cancel button of the warning dialog: closes it. */
class WarningCancelListener implements DialogInterface.OnClickListener {
    final WarningDialogCallback callback;

    WarningCancelListener(WarningDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
