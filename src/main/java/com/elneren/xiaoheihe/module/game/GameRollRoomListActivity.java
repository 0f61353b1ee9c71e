/*
 * Shows the roll-game room list screen. The title bar gets a title, a visible divider and a
 * question icon that opens the rules page through RulesClickListener. The list itself is a
 * GameRollRoomListFragment placed in the fragment container, given a header whose URL is the
 * room-list endpoint and the mode "home".
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.constant.UrlConstants;

/**
 * Roll游戏房间列表
 */

public class GameRollRoomListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GameRollRoomListActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        mTitleBar.setTitle(R.string.roll_games);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mTitleBar.setActionIcon(R.drawable.common_question);
        mTitleBar.setActionIconOnClickListener(new RulesClickListener(this));

        GameRollRoomListFragment roomListFragment = (GameRollRoomListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Builds the fragment only when none is in the container yet; after a recreation the
        // fragment manager restores the earlier one, and adding another would stack two lists.
        if (roomListFragment == null) {
            KeyDescObj header = new KeyDescObj();
            header.setUrl(UrlConstants.ROLL_ROOM_LIST_URL);

            roomListFragment = GameRollRoomListFragment.newInstance(header, "home", null);
            roomListFragment.setUserVisibleHint(true);
            roomListFragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, roomListFragment).commit();
        }
    }
}
