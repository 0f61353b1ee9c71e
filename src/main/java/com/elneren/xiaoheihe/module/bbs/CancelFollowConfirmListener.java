/*
 * Dialog callback for a follow-state prompt: confirming dismisses the dialog and has the owning
 * fragment unfollow the message's user, while cancelling only dismisses it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class CancelFollowConfirmListener implements DialogCallback {
    final MessageFollowClickListener followListener;

    CancelFollowConfirmListener(MessageFollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        followListener.adapter.fragment.unfollowUser(followListener.message);
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
