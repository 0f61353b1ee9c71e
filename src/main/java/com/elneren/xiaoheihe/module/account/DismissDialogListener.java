/*
 * Closes the dialog on click and starts no request, unlike BanDurationConfirmListener, which holds
 * the same outer callback type.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ForbidUserCallback outer;

    DismissDialogListener(ForbidUserCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
