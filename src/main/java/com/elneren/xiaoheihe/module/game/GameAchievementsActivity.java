/*
 * Hosts the game achievements screen: newIntent packs a game id and a user id into an Intent, and
 * installViews reads them back, sets the title and adds a GameAchievementsFragment built from the
 * same two ids to the container.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.UserUtils;

public class GameAchievementsActivity extends BaseActivity {
    private static final String GAME_ID_KEY = "game_id";
    private static final String USER_ID_KEY = "user_id";

    /**
     * Either id may be null; installViews passes both to the fragment unchanged.
     */
    public static Intent newIntent(Context context, String gameID, String userID) {
        Intent intent = new Intent(context, GameAchievementsActivity.class);
        intent.putExtra(GAME_ID_KEY, gameID);
        intent.putExtra(USER_ID_KEY, userID);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String gameID = getIntent().getStringExtra(GAME_ID_KEY);
        String userID = getIntent().getStringExtra(USER_ID_KEY);

        // The title depends only on UserUtils.isCurrentUser(userID). A missing extra reaches it as null.
        mTitleBar.setTitle(UserUtils.isCurrentUser(userID) ? R.string.my_achievement : R.string.his_achievement);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        GameAchievementsFragment fragment = (GameAchievementsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment manager restores an existing fragment when the activity is recreated, so a
        // new one is added only when none is found, which avoids stacking a duplicate.
        if (fragment == null) {
            fragment = GameAchievementsFragment.newInstance(gameID, userID);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
