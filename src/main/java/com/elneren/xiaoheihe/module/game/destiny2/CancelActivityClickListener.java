package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.DialogInterface;

/** The "cancel" button of ActivityCardClickListener's "don't display" dialog: closes the dialog. */
class CancelActivityClickListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener listener;

    CancelActivityClickListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
