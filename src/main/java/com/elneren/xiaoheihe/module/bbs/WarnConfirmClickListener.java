/*
 * Positive-button handler for the warn-user dialog. It sends the warning through the owning
 * fragment and then closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

class WarnConfirmClickListener implements DialogInterface.OnClickListener {

    final WarnUserDialogCallback callback;
    final String reason;

    WarnConfirmClickListener(WarnUserDialogCallback callback, String reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The ids come from the WarnUserDialogCallback that built the dialog. The second argument
        // is always null here.
        callback.fragment.warnUser(callback.userId, null, callback.postId, callback.targetId, reason);
        dialog.dismiss();
    }
}
