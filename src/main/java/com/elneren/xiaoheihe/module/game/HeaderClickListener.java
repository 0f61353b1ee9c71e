package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.AllRecommendGameHeaderObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;

/**
 * Runs after a banner page of the recommend page opened its item: counts the tap on the banner.
 */
class HeaderClickListener implements View.OnClickListener {
    final GameRecommendFragment fragment;
    final AllRecommendGameHeaderObj header;

    HeaderClickListener(GameRecommendFragment fragment, AllRecommendGameHeaderObj header) {
        this.fragment = fragment;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(fragment.activity, "game_recommend_banner_click");
    }
}
