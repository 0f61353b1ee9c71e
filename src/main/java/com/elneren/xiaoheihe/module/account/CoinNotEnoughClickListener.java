package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;

/** Closes the "not enough coins" notice. */
class CoinNotEnoughClickListener implements DialogInterface.OnClickListener {
    final QuestCenterActivity activity;

    CoinNotEnoughClickListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
