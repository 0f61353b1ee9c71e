package com.elneren.xiaoheihe.module.game;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The gap (the page's paddingPx) below each row of a game's news. */
class NewsSpacingDecoration extends RecyclerView.ItemDecoration {
    final GameNewsActivity activity;

    NewsSpacingDecoration(GameNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, activity.paddingPx);
    }
}
