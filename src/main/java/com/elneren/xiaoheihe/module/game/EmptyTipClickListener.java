package com.elneren.xiaoheihe.module.game;

import android.view.View;

/** The tip under the last recommended games: hands over to the host's next page (the rankings). */
class EmptyTipClickListener implements View.OnClickListener {
    final GameRecommendFragment fragment;

    EmptyTipClickListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.recommendListener != null) {
            fragment.recommendListener.onRecommendRefresh();
        }
    }
}
