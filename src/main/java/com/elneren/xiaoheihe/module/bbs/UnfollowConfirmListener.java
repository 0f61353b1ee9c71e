/*
 * Dialog callback for an unfollow prompt: confirm dismisses the dialog and asks the adapter's
 * fragment to unfollow the message's user, while cancel only closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class UnfollowConfirmListener implements DialogCallback {
    final MessageFollowClickListener followListener;

    UnfollowConfirmListener(MessageFollowClickListener followListener) {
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
