package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/**
 * Bound to the presell bar; it opens the mall order list without a login check.
 */
class StoreOrderClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;

    StoreOrderClickListener(GameStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openPath(fragment.activity, "/mall/order");
    }
}
