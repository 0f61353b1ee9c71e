/*
 * Negative-button handler for the activity tips dialog; it only dismisses the dialog and leaves
 * the tips view and stored preferences unchanged.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final ActivityTipsClickListener tipsListener;

    DialogCancelListener(ActivityTipsClickListener activitytipsclicklistener) {
        super();
        this.tipsListener = activitytipsclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
