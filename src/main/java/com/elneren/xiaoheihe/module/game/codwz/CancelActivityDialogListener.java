package com.elneren.xiaoheihe.module.game.codwz;

import android.content.DialogInterface;

/** The "cancel" button of ActivityCardClickListener's "don't display" dialog: closes the dialog. */
class CancelActivityDialogListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener listener;

    CancelActivityDialogListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
