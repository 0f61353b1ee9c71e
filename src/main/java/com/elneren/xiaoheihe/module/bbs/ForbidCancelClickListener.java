/*
 * Negative-button handler for the forbid-time dialog that only closes the dialog and sends no
 * forbid request.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

class ForbidCancelClickListener implements DialogInterface.OnClickListener {

    final ForbidUserDialogCallback callback;

    ForbidCancelClickListener(ForbidUserDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
