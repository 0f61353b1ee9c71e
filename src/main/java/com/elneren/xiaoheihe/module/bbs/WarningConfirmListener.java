/*
 * Confirm handler of the warning dialog: it submits the warning through the fragment and closes
 * the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

class WarningConfirmListener implements DialogInterface.OnClickListener {
    final WarningDialogCallback callback;
    final String reason;

    WarningConfirmListener(WarningDialogCallback callback, String reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The picked reason is sent as type_other, with no IM id.
        this.callback.fragment.submitWarning(this.callback.userId, null, this.callback.itemId, this.callback.type, this.reason);
        dialog.dismiss();
    }
}
