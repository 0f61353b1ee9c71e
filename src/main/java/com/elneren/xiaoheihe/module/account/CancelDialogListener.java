package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;

/** The write-off dialog's cancel button: it closes the dialog and nothing is sent. */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final WrittenOffConfirmClickListener clickListener;

    CancelDialogListener(WrittenOffConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
