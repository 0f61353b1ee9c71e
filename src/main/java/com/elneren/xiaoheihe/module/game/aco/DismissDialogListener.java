/*
 * Dialog click handler that dismisses the dialog that fired the click.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ActivityTipClickListener tipListener;

    DismissDialogListener(ActivityTipClickListener tipListener) {
        this.tipListener = tipListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog closes it.
        dialog.dismiss();
    }
}
