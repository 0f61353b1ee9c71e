/*
 * Negative button of the refund confirmation prompt; it only dismisses that prompt and leaves the
 * order and the refund dialog as they were.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

class RefundCancelClick implements DialogInterface.OnClickListener {

    final RefundConfirmDialogClick owner;

    RefundCancelClick(RefundConfirmDialogClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
