/*
 * Dialog button handler that closes the dialog it is attached to, whatever button was pressed, and
 * keeps a reference to the agreement click listener that created it.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

class GameDetailsFragment$AgreementClickListener$DismissDialogClickListener implements DialogInterface.OnClickListener {
    final GameDetailsFragment$AgreementClickListener listener;

    GameDetailsFragment$AgreementClickListener$DismissDialogClickListener(GameDetailsFragment$AgreementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so the positive, negative and neutral buttons all just
        // close the dialog.
        dialog.dismiss();
    }
}
