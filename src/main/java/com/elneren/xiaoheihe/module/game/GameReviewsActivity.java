/*
 * Opens the reviews screen for one game. createIntent puts the game id in an extra, and
 * installViews reads it back and hands it to a GameReviewsFragment placed in the fragment
 * container.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class GameReviewsActivity extends BaseActivity {
    private static final String EXTRA_GAME_ID = "game_id";

    public static Intent createIntent(Context context, String gameId) {
        Intent intent = new Intent(context, GameReviewsActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        // This is null when the intent lacks the extra, and it is passed on unchanged.
        final String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);

        mTitleBar.setTitle(R.string.game_reviews);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        GameReviewsFragment fragment = (GameReviewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only a fresh start creates the fragment; a recreated activity keeps the restored one,
        // with its own arguments.
        if (fragment == null) {
            fragment = GameReviewsFragment.newInstance(gameId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
