/*
 * Opens the common-chess list screen. createIntent packs a player id and season into intent
 * extras, and installViews reads them back, shows the title bar and hosts an
 * ACOFavourChessListFragment built from those two values inside the fragment container.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * 常用棋子列表 Activity
 */
public class ACOFavourChessListActivity extends BaseActivity {
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_SEASON = "season";

    /**
     * 创建跳转 Intent
     */
    public static Intent createIntent(Context context, String playerId, String season) {
        Intent intent = new Intent(context, ACOFavourChessListActivity.class);
        intent.putExtra(KEY_PLAYER_ID, playerId);
        intent.putExtra(KEY_SEASON, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        String playerId = getIntent().getStringExtra(KEY_PLAYER_ID);
        String season = getIntent().getStringExtra(KEY_SEASON);

        mTitleBar.setTitle(R.string.chess_common_use);
        mTitleBar.setVisibility(View.VISIBLE);

        // After recreation the restored fragment is already in the container, so a new one is
        // created and added only when the lookup returns null; otherwise a duplicate would be
        // added.
        ACOFavourChessListFragment fragment =
                (ACOFavourChessListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = ACOFavourChessListFragment.newInstance(playerId, season);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
