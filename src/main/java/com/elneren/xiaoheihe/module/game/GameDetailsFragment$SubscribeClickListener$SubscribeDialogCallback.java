/*
 * Confirm-dialog callback used when cancelling a subscription. On confirm it rebinds the subscribe
 * button with the stored action, submits that action with null as the second argument, and then
 * closes the dialog. On cancel it only closes the dialog, so the button and the subscription stay
 * as they were.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class GameDetailsFragment$SubscribeClickListener$SubscribeDialogCallback implements DialogCallback {
    final GameDetailsFragment$SubscribeClickListener listener;
    /**
     * The already-flipped action from toggleSubscribe, so confirm applies it as is without
     * flipping it again.
     */
    String action;

    GameDetailsFragment$SubscribeClickListener$SubscribeDialogCallback(GameDetailsFragment$SubscribeClickListener listener,
                                                                       String action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The steps happen in order: rebind, then submit, then dismiss, so the button shows the
        // new state before the dialog closes.
        listener.fragment.bindSubscribeButton(listener.holder, action);
        listener.fragment.submitSubscription(action, null);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
