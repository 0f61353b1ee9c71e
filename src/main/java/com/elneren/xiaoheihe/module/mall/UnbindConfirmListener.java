/*
 * Runs when the user confirms the unbind dialog. It reaches the activity's unbindAccount through
 * the stored listener and its adapter, passes it the chosen row's Steam id, then closes the
 * dialog.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final AccountUnbindClickListener clickListener;
    UnbindConfirmListener(AccountUnbindClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.adapter.activity.unbindAccount(clickListener.account.getSteamid());
        dialog.dismiss();
    }
}
