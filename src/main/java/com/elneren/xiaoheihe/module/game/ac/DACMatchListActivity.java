/*
 * Opens a list of matches filtered by player, day, buff key, chess id and season. createIntent
 * stores the five strings as extras. installViews reads them back, builds the title from the day,
 * and passes all five to a DACMatchListFragment, which it adds to the container only when none is
 * there yet.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * 对局列表
 */
public class DACMatchListActivity extends BaseActivity {
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String DAYTIME_KEY = "daytime";
    private static final String BUFF_KEY = "buff_key";
    private static final String CHESS_ID_KEY = "chess_id";
    private static final String SEASON_KEY = "season";

    /**
     * Any argument may be null; it is stored and later forwarded as it is.
     */
    public static Intent createIntent(Context context, String playerId, String daytime, String buffKey, String chessId, String season) {
        Intent intent = new Intent(context, DACMatchListActivity.class);
        intent.putExtra(PLAYER_ID_KEY, playerId);
        intent.putExtra(DAYTIME_KEY, daytime);
        intent.putExtra(BUFF_KEY, buffKey);
        intent.putExtra(CHESS_ID_KEY, chessId);
        intent.putExtra(SEASON_KEY, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        // Extras that were not set come back null and reach the fragment unchanged.
        final String playerId = getIntent().getStringExtra(PLAYER_ID_KEY);
        final String daytime = getIntent().getStringExtra(DAYTIME_KEY);
        final String buffKey = getIntent().getStringExtra(BUFF_KEY);
        final String chessId = getIntent().getStringExtra(CHESS_ID_KEY);
        final String season = getIntent().getStringExtra(SEASON_KEY);

        // A non-empty daytime is formatted with the pattern "eeeMMMMd" for the current locale and
        // put in front of the list title. An empty or null daytime gives the plain title.
        if (!StringUtils.isEmpty(daytime)) {
            mTitleBar.setTitle(DateUtils.formatWithLocale(context, daytime, "eeeMMMMd") + getString(R.string.report_hero_matches_list));
        } else {
            mTitleBar.setTitle(R.string.report_hero_matches_list);
        }
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // After recreation the restored fragment is found by container id and reused, so only the
        // first creation adds one and the list is never stacked twice.
        DACMatchListFragment fragment = (DACMatchListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = DACMatchListFragment.newInstance(playerId, daytime, buffKey, chessId, season);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
