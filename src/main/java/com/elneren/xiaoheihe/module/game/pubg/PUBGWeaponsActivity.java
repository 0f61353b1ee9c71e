/*
 * Hosts PUBGWeaponsFragment on its own screen. newIntent packs a player id, season and mode into
 * the intent, and installViews reads them back, sets the title, and hands them to the fragment.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * PUBG--我的武器
 */
public class PUBGWeaponsActivity extends BaseActivity {
    /**
     * These extra keys are shared by newIntent and installViews, so both must use the same
     * constants.
     */
    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_SEASON = "season";
    private static final String EXTRA_MODE = "mode";

    public static Intent newIntent(Context context, String playerId, String season, String mode) {
        Intent intent = new Intent(context, PUBGWeaponsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        intent.putExtra(EXTRA_SEASON, season);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);
        String season = getIntent().getStringExtra(EXTRA_SEASON);
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        mTitleBar.setTitle(R.string.my_weapons);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // When the activity is recreated, the fragment manager restores the existing fragment. A
        // new one is added only when the container is empty, which avoids stacking duplicates.
        PUBGWeaponsFragment fragment = (PUBGWeaponsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = PUBGWeaponsFragment.newInstance(playerId, season, mode);
            fragment.setHasOptionsMenu(true);
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
