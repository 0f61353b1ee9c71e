package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;

/** The platform, its count ("全部…") and arrow of the sales card: open the card's protocol. */
class PlatformClickListener implements View.OnClickListener {
    final GameRecommendFragment fragment;
    final RecommendGameListItemObj item;

    PlatformClickListener(GameRecommendFragment fragment, RecommendGameListItemObj item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openProtocol(fragment.activity, item.getProtocol());
    }
}
