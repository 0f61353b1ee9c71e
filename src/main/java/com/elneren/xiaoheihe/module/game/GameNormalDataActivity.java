/*
 * Hosts one data page for a game in a single fragment container. createIntent packs five string
 * extras and installViews reads them back and sets the title. It then picks either a web page for
 * the data url or a native game data fragment built from the game, Steam and hey-box ids, and adds
 * it only when the container is empty.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.StringUtils;

public class GameNormalDataActivity extends BaseActivity {
    private static final String GAME_ID_KEY = "game_id";
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String STEAM_ID_KEY = "steam_id";
    private static final String HEY_BOX_ID_KEY = "hey_box_id";
    private static final String DATA_URL_KEY = "data_url";

    /**
     * The keys used here must match those read in installViews, where data_url alone decides which
     * page is shown.
     */
    public static Intent createIntent(Context context, String game_id, String player_id, String steam_id, String hey_box_id, String data_url) {
        Intent intent = new Intent(context, GameNormalDataActivity.class);
        intent.putExtra(GAME_ID_KEY, game_id);
        intent.putExtra(PLAYER_ID_KEY, player_id);
        intent.putExtra(STEAM_ID_KEY, steam_id);
        intent.putExtra(HEY_BOX_ID_KEY, hey_box_id);
        intent.putExtra(DATA_URL_KEY, data_url);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String game_id = getIntent().getStringExtra(GAME_ID_KEY);
        getIntent().getStringExtra(PLAYER_ID_KEY);
        String steam_id = getIntent().getStringExtra(STEAM_ID_KEY);
        String hey_box_id = getIntent().getStringExtra(HEY_BOX_ID_KEY);
        String data_url = getIntent().getStringExtra(DATA_URL_KEY);
        mTitleBar.setTitle(R.string.data);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // After a recreation the fragment manager restores the earlier fragment into the
        // container, so this check keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment fragment = null;
            // a data url shows the web page, otherwise the native data page
            if (!(StringUtils.isEmpty(data_url))) {
                fragment = WebviewFragment.newInstanceWithOptions(data_url, -1, "loading_style_default", true, null, null, null, null, null);
            } else {
                fragment = GameDataFragment.newInstance(game_id, steam_id, hey_box_id);
            }
            // The visibility hint and options-menu flag are set before commit, so the new fragment
            // starts as the visible page and can add its own menu items.
            fragment.setUserVisibleHint(true);
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
