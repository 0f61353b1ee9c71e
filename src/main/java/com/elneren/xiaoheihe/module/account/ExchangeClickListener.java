package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;

/** The coins' 兑换 button: the wallet, where coins are spent. */
class ExchangeClickListener implements View.OnClickListener {
    final QuestCenterActivity activity;

    ExchangeClickListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.route(activity, RouterPaths.WALLET);
    }
}
