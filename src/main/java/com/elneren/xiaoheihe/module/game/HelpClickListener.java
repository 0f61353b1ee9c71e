/*
 * Opens the search screen through LinkRouter, passing 11 as given, when the store header's search
 * box is tapped.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

class HelpClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;

    HelpClickListener(GameStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.buildSearch(fragment.activity, 11).start();
    }
}
