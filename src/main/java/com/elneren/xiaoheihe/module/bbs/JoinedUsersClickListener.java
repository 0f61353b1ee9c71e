/*
 * Opens the joined-users screen for a roll room when clicked. Only the room id is passed, read
 * from the GameRollRoomObj captured at construction, and the fragment's activity serves as both
 * context and launcher.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.module.game.GameRollJoinedUsersActivity;

class JoinedUsersClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final GameRollRoomObj room;

    JoinedUsersClickListener(PostDetailFragment fragment, GameRollRoomObj room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        fragment.mActivity.startActivity(GameRollJoinedUsersActivity.createIntent(fragment.mActivity, room.getRoom_id()));
    }

}
