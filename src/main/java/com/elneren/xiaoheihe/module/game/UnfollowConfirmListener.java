/*
 * Confirm and cancel handler for the unfollow dialog. Confirming draws the button as unfollowing
 * and sends the unfollow request, whose failure path restores the button. Cancelling only
 * dismisses the dialog and leaves the follow state untouched.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class UnfollowConfirmListener implements DialogCallback {

    final MobileGameFollowClickListener listener;

    UnfollowConfirmListener(final MobileGameFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        GameCardBinder.bindFollowButton(listener.button, "unfollowing", true);
        listener.adapter.fragment.updateFollowState(listener.button, listener.game, "unfollowing", null);

        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
