/*
 * Shows the friends ranking for one player and season inside a single-fragment container and sets
 * the title and divider on the title bar. The player id and season travel from newIntent through
 * the intent extras into ACOFriendRankFragment's arguments.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class ACOFriendRankActivity extends BaseActivity {

    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_SEASON = "season";

    public static Intent newIntent(Context context, String playerId, String season) {
        Intent intent = new Intent(context, ACOFriendRankActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        intent.putExtra(EXTRA_SEASON, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        String playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);
        String season = getIntent().getStringExtra(EXTRA_SEASON);

        mTitleBar.setTitle(R.string.friends_ranking);

        mTitleBarDivider.setVisibility(View.VISIBLE);
        ACOFriendRankFragment fragment = (ACOFriendRankFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // If the fragment manager already holds a fragment in the container, as it does after the
        // activity is recreated, that one is kept so no second copy is added on top.
        if (fragment == null) {
            fragment = ACOFriendRankFragment.newInstance(playerId, season);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
