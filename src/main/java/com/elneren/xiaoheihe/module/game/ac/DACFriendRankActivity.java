/*
 * Shows the friend ranking for one player and season. createIntent puts both values into extras,
 * and installViews sets the title and places a DACFriendRankFragment built from them into the
 * container.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * 好友排行
 */
public class DACFriendRankActivity extends BaseActivity {
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String SEASON_KEY = "season";

    public static Intent createIntent(Context context, String playerId, String season) {
        Intent intent = new Intent(context, DACFriendRankActivity.class);
        intent.putExtra(PLAYER_ID_KEY, playerId);
        intent.putExtra(SEASON_KEY, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        // Missing extras come back as null and are passed on unchanged.
        final String playerId = getIntent().getStringExtra(PLAYER_ID_KEY);
        final String season = getIntent().getStringExtra(SEASON_KEY);

        mTitleBar.setTitle(R.string.friends_ranking);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // After recreation the fragment manager restores the earlier fragment, which is found here
        // by container id. Adding a fragment only when none exists keeps a single ranking fragment
        // with its saved arguments.
        DACFriendRankFragment fragment = (DACFriendRankFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = DACFriendRankFragment.newInstance(playerId, season);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
