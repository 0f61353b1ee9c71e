package com.elneren.xiaoheihe.module.game;

import android.view.View;

/**
 * Opens the filter popup, anchored to the filter icon.
 */
class RankingFilterButtonClickListener implements View.OnClickListener {

    final GameRankingFragment fragment;

    RankingFilterButtonClickListener(GameRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 展开筛选弹窗
        fragment.showFilterPopup(fragment.mFilterImageView);
    }
}
