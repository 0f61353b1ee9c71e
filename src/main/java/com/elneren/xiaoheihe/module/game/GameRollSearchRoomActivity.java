/*
 * Shows room search results by reusing GameRollRoomListFragment in "search" mode, with the header
 * object the caller packed into the intent through newIntent.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;

/**
 * Roll游戏房间查询
 */

public class GameRollSearchRoomActivity extends BaseActivity {
    private final static String GAME_HEADER_KEY = "game_header";

    public static Intent newIntent(Context context, KeyDescObj header) {
        Intent intent = new Intent(context, GameRollSearchRoomActivity.class);
        intent.putExtra(GAME_HEADER_KEY, header);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        // Read back under the same key newIntent wrote and handed to the fragment unchanged, so
        // whatever header the caller gave, null included, is what the fragment receives.
        KeyDescObj header = (KeyDescObj) getIntent().getSerializableExtra(GAME_HEADER_KEY);

        mTitleBar.setTitle(getString(R.string.search_room));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        GameRollRoomListFragment roomListFragment = (GameRollRoomListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Skipped when a restored fragment is already in the container, so a recreation does not
        // add a duplicate.
        if (roomListFragment == null) {

            roomListFragment = GameRollRoomListFragment.newInstance(header, "search", null);
            roomListFragment.setUserVisibleHint(true);
            roomListFragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, roomListFragment).commit();
        }
    }
}
