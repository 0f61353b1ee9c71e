/*
 * Shows one player's favoured-chess list by hosting a DACFavourChessListFragment in a
 * single-container layout; callers build the Intent with createIntent, and installViews reads the
 * player id and season back out to create the fragment.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class DACFavourChessListActivity extends BaseActivity {
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String SEASON_KEY = "season";

    /**
     * Both extras are stored as Strings and read back with getStringExtra; a null value passes
     * unchanged to the fragment.
     */
    public static Intent createIntent(Context context, String playerId, String season) {
        Intent intent = new Intent(context, DACFavourChessListActivity.class);
        intent.putExtra(PLAYER_ID_KEY, playerId);
        intent.putExtra(SEASON_KEY, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String playerId = getIntent().getStringExtra(PLAYER_ID_KEY);
        String season = getIntent().getStringExtra(SEASON_KEY);
        mTitleBar.setTitle(R.string.chess_common_use);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when the container is empty; this avoids a second copy stacked on
        // the first.
        DACFavourChessListFragment f = (DACFavourChessListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (f == null) {
            f = DACFavourChessListFragment.newInstance(playerId, season);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, f).commit();
        }
    }
}
