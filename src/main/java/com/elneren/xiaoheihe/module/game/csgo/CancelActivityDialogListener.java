package com.elneren.xiaoheihe.module.game.csgo;

import android.content.DialogInterface;

/** The "cancel" button of ActivityTipsClickListener's "don't display" dialog: closes the dialog. */
class CancelActivityDialogListener implements DialogInterface.OnClickListener {
    final ActivityTipsClickListener listener;

    CancelActivityDialogListener(ActivityTipsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
