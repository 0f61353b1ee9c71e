/*
 * Handles the two buttons of the hide-card confirm dialog. Confirm saves a per-card hide flag and
 * refreshes the fragment's cards; cancel only closes the dialog.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;

import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.DialogCallback;

class HideBindCardDialogCallback implements DialogCallback {
    final HideBindCardClickListener listener;

    HideBindCardDialogCallback(HideBindCardClickListener hideBindCardClickListener) {
        this.listener = hideBindCardClickListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The key is the prefix followed by the listener's cardType, so cardType "r6" gives
        // "hide_bind_card_r6". It is written before refreshCards runs, so any read of that key
        // during the refresh sees "true".
        PrefsUtils.putString("hide_bind_card_" + this.listener.cardType, "true");
        this.listener.fragment.refreshCards(false);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
