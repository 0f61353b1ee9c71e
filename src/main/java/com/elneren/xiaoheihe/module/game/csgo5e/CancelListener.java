package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.DialogInterface;

/** The "cancel" button of ActivityDialogClickListener's "don't display" dialog: closes the dialog. */
class CancelListener implements DialogInterface.OnClickListener {
    final ActivityDialogClickListener listener;

    CancelListener(ActivityDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
