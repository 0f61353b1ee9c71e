/*
 * Handles the skip button of the phone number dialog. It redraws the follow button with
 * "unsubscribing", posts "subscribing" through the fragment with a null phone number, and
 * dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.module.game.GameCardBinder;

class SubscribeSkipListener implements android.content.DialogInterface.OnClickListener {
    final FollowButtonClickListener listener;

    SubscribeSkipListener(FollowButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameCardBinder.bindFollowButton(listener.statusText, "unsubscribing", true);
        // No phone number is sent on this path, unlike the commit path in
        // PhoneNumberConfirmListener.
        listener.fragment.postFollowAction(listener.statusText, listener.game, "subscribing", null);
        dialog.dismiss();
    }
}
