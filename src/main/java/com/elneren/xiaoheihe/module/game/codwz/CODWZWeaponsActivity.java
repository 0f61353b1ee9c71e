/*
 * Opens the player's weapons screen. newIntent stores the player id, season and mode as extras,
 * and installViews reads them back and adds a CODWZWeaponsFragment built from them to the
 * container. The fragment is added only when the container is empty.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * CoD战区武器界面
 */
public class CODWZWeaponsActivity extends BaseActivity {
    /**
     * Private keys, so intents for this screen have to be built through newIntent.
     */
    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_SEASON = "season";
    private static final String EXTRA_MODE = "mode";

    public static Intent newIntent(Context context, String playerId, String season, String mode) {
        Intent intent = new Intent(context, CODWZWeaponsActivity.class);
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
        // Shows the divider under the title bar on this screen.
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // If the fragment manager has already restored a fragment in the container, for example
        // after the activity is recreated, it is reused instead of adding a second one.
        CODWZWeaponsFragment fragment = (CODWZWeaponsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = CODWZWeaponsFragment.newInstance(playerId, season, mode);
            fragment.setHasOptionsMenu(true);
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
