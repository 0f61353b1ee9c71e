/*
 * Click handler that passes its dialog to ShareUtils.dismissDialog and then, if a share callback
 * was supplied, reports a cancellation to it.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.view.CustomDialog;
import com.umeng.socialize.UMShareListener;

/**
 * A tap outside the share sheet's options closes it as cancelled.
 */
final class DismissClickListener implements View.OnClickListener {
    final Context context;
    final CustomDialog dialog;
    final UMShareListener listener;

    DismissClickListener(Context context, CustomDialog dialog, UMShareListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.dismissDialog(context, dialog);
        // A null listener is allowed; the click then only dismisses the dialog.
        if (listener != null) {
            // Null is passed because no share platform was chosen.
            listener.onCancel(null);
        }
    }
}
