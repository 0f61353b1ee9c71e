/*
 * Hosts the ACO match list screen. createIntent packs player, daytime, buff key, chess id and
 * season strings into extras, and installViews reads them back to set the title bar and build the
 * list fragment. Both methods share the extra key constants, so a key is changed in one place
 * only.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

public class ACOMatchListActivity extends BaseActivity {
    private static final String PLAYER_ID_EXTRA = "player_id";
    private static final String DAYTIME_EXTRA = "daytime";
    private static final String BUFF_KEY_EXTRA = "buff_key";
    private static final String CHESS_ID_EXTRA = "chess_id";
    private static final String SEASON_EXTRA = "season";

    /**
     * Any of the five values may be null. Intent stores a null String extra, and getStringExtra
     * returns null for it later.
     */
    public static Intent createIntent(Context context, String playerId, String daytime, String buffKey, String chessId, String season) {
        Intent intent = new Intent(context, ACOMatchListActivity.class);
        intent.putExtra(PLAYER_ID_EXTRA, playerId);
        intent.putExtra(DAYTIME_EXTRA, daytime);
        intent.putExtra(BUFF_KEY_EXTRA, buffKey);
        intent.putExtra(CHESS_ID_EXTRA, chessId);
        intent.putExtra(SEASON_EXTRA, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String playerId = getIntent().getStringExtra(PLAYER_ID_EXTRA);
        String daytime = getIntent().getStringExtra(DAYTIME_EXTRA);
        String buffKey = getIntent().getStringExtra(BUFF_KEY_EXTRA);
        String chessId = getIntent().getStringExtra(CHESS_ID_EXTRA);
        String season = getIntent().getStringExtra(SEASON_EXTRA);
        // With a non-empty daytime, the title is the date formatted with the given pattern
        // followed by the matches-list text. A null or empty daytime falls back to the plain list
        // title.
        if (!StringUtils.isEmpty(daytime)) {
            mTitleBar.setTitle(DateUtils.formatWithLocale(context, daytime, "eeeMMMMd") + getString(R.string.report_hero_matches_list));
        } else {
            mTitleBar.setTitle(R.string.report_hero_matches_list);
        }
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // The fragment manager restores its fragments after the activity is recreated, so a new
        // list fragment is added only when the container holds none. Adding unconditionally would
        // stack a second list.
        ACOMatchListFragment fragment = (ACOMatchListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = ACOMatchListFragment.newInstance(playerId, daytime, buffKey, chessId, season);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
