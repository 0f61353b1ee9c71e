/*
 * Handles the confirm button of the write-off dialog. A user with no phone number on record gets
 * the write-off request sent right away; a user with a phone number is sent to WrittenOffActivity
 * with that number. The dialog is dismissed in both cases.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final WrittenOffConfirmClickListener clickListener;

    ConfirmDialogListener(WrittenOffConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (StringUtils.isEmpty(UserUtils.getUser().getPhonenum())) {
            clickListener.activity.requestWriteOff();
        } else {
            clickListener.activity.context.startActivity(WrittenOffActivity.createIntent(clickListener.activity.context, UserUtils.getUser().getPhonenum()));
        }
        dialog.dismiss();
    }

}
