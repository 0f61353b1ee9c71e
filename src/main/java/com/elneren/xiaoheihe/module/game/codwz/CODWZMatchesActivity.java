/*
 * Hosts a CODWZMatchesFragment for one player, season and mode in a container layout below a
 * titled bar. Callers build the launch intent with newIntent, and installViews reads the same
 * three extras back and hands them to the fragment whenever it has to create one.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class CODWZMatchesActivity extends BaseActivity {
    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_SEASON = "season";
    private static final String EXTRA_MODE = "mode";

    /**
     * Stores the three values under the keys that installViews reads. Any of them may be null, and
     * installViews passes them on unchanged.
     */
    public static Intent newIntent(Context context, String playerId, String season, String mode) {
        Intent intent = new Intent(context, CODWZMatchesActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("season", season);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String playerId = getIntent().getStringExtra("player_id");
        String season = getIntent().getStringExtra("season");
        String mode = getIntent().getStringExtra("mode");
        mTitleBar.setTitle(R.string.my_matches);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager may already hold a restored fragment
        // in the container. A new one is created and added only when none is found, which keeps
        // two copies from stacking.
        CODWZMatchesFragment fragment = (CODWZMatchesFragment) fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            CODWZMatchesFragment f = CODWZMatchesFragment.newInstance(playerId, season, mode);
            f.setHasOptionsMenu(true);
            f.setUserVisibleHint(true);
            fm.beginTransaction()
                    .add(R.id.fragment_container, f)
                    .commit();
        }
    }
}
