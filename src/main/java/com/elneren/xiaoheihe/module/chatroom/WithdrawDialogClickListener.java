/*
 * Positive-button handler for the withdraw dialog that only closes it.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.DialogInterface;

class WithdrawDialogClickListener implements DialogInterface.OnClickListener {
    final WithdrawClickListener listener;

    WithdrawDialogClickListener(WithdrawClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens on confirm.
        dialog.dismiss();
    }
}
