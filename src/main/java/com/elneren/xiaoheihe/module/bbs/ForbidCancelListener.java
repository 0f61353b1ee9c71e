package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

/** The cancel button of the forbid dialog: closes it. */
class ForbidCancelListener implements DialogInterface.OnClickListener {
    final ForbidDialogCallback callback;

    ForbidCancelListener(ForbidDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
