package com.elneren.xiaoheihe.module.game.pubg;

import android.content.DialogInterface;

/** The "cancel" button of ActivityCardClickListener's "don't display" dialog: closes the dialog. */
class CancelClickListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener listener;

    CancelClickListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
