package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;

/** An entry of the sales card (e.g. the free games): opens the entry's protocol. */
class PlatformEntryClickListener implements View.OnClickListener {
    final GameRecommendFragment fragment;
    final KeyDescObj entry;

    PlatformEntryClickListener(GameRecommendFragment fragment, KeyDescObj entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openProtocol(fragment.activity, entry.getProtocol());
    }
}
