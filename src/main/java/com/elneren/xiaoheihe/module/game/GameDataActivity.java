/*
 * Hosts one game data fragment under a titled activity. Callers build the launch intent with
 * createIntent, which stores five string extras. installViews reads them back under the same keys
 * and passes them to GameCardBinder.createGameDataFragment, which builds the fragment placed in
 * the container.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class GameDataActivity extends BaseActivity {
    private static final String EXTRA_GAME_ID = "game_id";
    private static final String EXTRA_STEAM_ID = "steam_id";
    private static final String EXTRA_HEY_BOX_ID = "hey_box_id";
    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_DATA_URL = "data_url";

    /**
     * Parameters come in the order game, player, steam, hey box, url, but the fragment factory
     * below takes game, url, hey box, steam, player. Each value travels under its own key, so
     * positions must be matched by name, not order.
     */
    public static Intent createIntent(Context context, String game_id, String player_id, String steam_id, String hey_box_id, String data_url) {
        Intent intent = new Intent(context, GameDataActivity.class);
        intent.putExtra(EXTRA_GAME_ID, game_id);
        intent.putExtra(EXTRA_PLAYER_ID, player_id);
        intent.putExtra(EXTRA_STEAM_ID, steam_id);
        intent.putExtra(EXTRA_HEY_BOX_ID, hey_box_id);
        intent.putExtra(EXTRA_DATA_URL, data_url);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        String game_id = getIntent().getStringExtra(EXTRA_GAME_ID);
        String player_id = getIntent().getStringExtra(EXTRA_PLAYER_ID);
        String steam_id = getIntent().getStringExtra(EXTRA_STEAM_ID);
        String hey_box_id = getIntent().getStringExtra(EXTRA_HEY_BOX_ID);
        String data_url = getIntent().getStringExtra(EXTRA_DATA_URL);
        mTitleBar.setTitle(R.string.data);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when none is found. Without this check a second copy would
        // stack on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment fragment = GameCardBinder.createGameDataFragment(game_id, data_url, hey_box_id, steam_id, player_id);
            fragment.setUserVisibleHint(true);
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
