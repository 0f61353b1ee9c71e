package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

/**
 * Negative button of the removal dialog; keeps the account.
 */
class UnbindCancelListener implements DialogInterface.OnClickListener {
    final AccountUnbindClickListener clickListener;

    UnbindCancelListener(AccountUnbindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
