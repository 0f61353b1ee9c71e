/*
 * Forwards a tap to the fragment's checkCertAndPurchase and does no other work on click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final GameDetailFragment fragment;

    RefreshClickListener2(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.checkCertAndPurchase();
    }
}
