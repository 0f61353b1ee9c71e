/*
 * Handles a tap on the header's coin area. If the login check passes, it opens the wallet through
 * LinkRouter, passing 2 as given.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.UserUtils;

class WalletClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;

    WalletClickListener(GameStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(fragment.activity)) {
            LinkRouter.wallet(fragment.activity, 2).start();
        }
    }
}
