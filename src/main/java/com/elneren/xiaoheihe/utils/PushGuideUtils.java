package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.CustomDialog;

/**
 * After a post or reply whose answer asks for it (reply_push_state "1"), tells the user that
 * replies to it come as notifications; the page goes on when the dialog's button is tapped.
 */
public class PushGuideUtils {
    public static void showPushGuide(Context context, String type, DialogInterface.OnClickListener onDone) {
        new CustomDialog.DialogBuilder(context)
                .setTitle(R.string.push_guide_title)
                .setMessage(R.string.push_guide_message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    onDone.onClick(dialog, which);
                })
                .show();
    }
}
