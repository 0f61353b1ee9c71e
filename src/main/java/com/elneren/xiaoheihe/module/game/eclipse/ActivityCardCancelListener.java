package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.DialogInterface;

/** The "cancel" button of ActivityCardClickListener's "don't display" dialog: closes the dialog. */
class ActivityCardCancelListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener listener;

    ActivityCardCancelListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
