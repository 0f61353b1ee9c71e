package com.elneren.xiaoheihe.module.game.apex;

import android.content.DialogInterface;

/** The "cancel" button of ActivityTipsClickListener's "don't display" dialog: closes the dialog. */
class ActivityTipsCancelListener implements DialogInterface.OnClickListener {
    final ActivityTipsClickListener listener;

    ActivityTipsCancelListener(ActivityTipsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
