/*
 * Dialog button handler used by the agreement dialog's confirm button; it closes the dialog for
 * any button index it receives.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AgreementClickListener listener;

    DismissDialogClickListener(AgreementClickListener agreementClickListener) {
        this.listener = agreementClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
