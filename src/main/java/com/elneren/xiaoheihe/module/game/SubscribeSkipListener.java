/*
 * Handles skipping the phone number in the subscribe dialog: the button shows the subscribing
 * state, and the subscribe request is sent with a null number before the dialog is dismissed.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

class SubscribeSkipListener implements DialogInterface.OnClickListener {

    final MobileGameFollowClickListener listener;

    SubscribeSkipListener(final MobileGameFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameCardBinder.bindFollowButton(listener.button, "subscribing", true);
        listener.adapter.fragment.updateFollowState(listener.button, listener.game, "subscribing", null);
        dialog.dismiss();
    }
}
