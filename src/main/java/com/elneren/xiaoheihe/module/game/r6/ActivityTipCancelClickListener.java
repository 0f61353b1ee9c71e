package com.elneren.xiaoheihe.module.game.r6;

import android.content.DialogInterface;

/** The "cancel" button of ActivityTipClickListener's "don't display" dialog: closes the dialog. */
class ActivityTipCancelClickListener implements DialogInterface.OnClickListener {
    final ActivityTipClickListener listener;

    ActivityTipCancelClickListener(ActivityTipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
