/*
 * Negative-button handler for the warn-user dialog that only closes the dialog and sends no
 * warning.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

class WarnCancelClickListener implements DialogInterface.OnClickListener {

    final WarnUserDialogCallback callback;

    WarnCancelClickListener(WarnUserDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
