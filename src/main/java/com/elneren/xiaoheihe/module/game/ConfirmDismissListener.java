/*
 * Confirm-button handler for the requirements dialog built in ApplyClickListener; pressing it
 * dismisses that dialog.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final ApplyClickListener listener;

    ConfirmDismissListener(ApplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
