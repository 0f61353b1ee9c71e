package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.umeng.socialize.UMShareListener;

/**
 * Cancel or a tap outside closes the mini-program menu as a cancelled share.
 */
final class LittleProgramDismissListener implements View.OnClickListener {
    final Context context;
    final ContentDialog dialog;
    final UMShareListener listener;

    LittleProgramDismissListener(Context context, ContentDialog dialog, UMShareListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.dismissDialog(context, dialog);
        if (listener != null) {
            listener.onCancel(null);
        }
    }
}
