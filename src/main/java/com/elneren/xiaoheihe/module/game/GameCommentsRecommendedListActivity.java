package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.mall.recommendboard.RecommendBoardFragment;

/**
 * The recommend page's wall of game reviews (安利墙, RecommendBoardFragment) under its title.
 */
public class GameCommentsRecommendedListActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";

    public static Intent createIntent(Context context, String title) {
        return new Intent(context, GameCommentsRecommendedListActivity.class).putExtra(EXTRA_TITLE, title);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mTitleBar.setTitle(title != null ? title : getString(R.string.game_comments_recommended));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RecommendBoardFragment()).commit();
        }
    }
}
