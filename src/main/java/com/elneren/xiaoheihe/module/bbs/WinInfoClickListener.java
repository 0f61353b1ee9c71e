/*
 * Opens the user's win-info screen for a roll room when clicked. It passes the room's my_prize
 * value and room id from the GameRollRoomObj captured at construction, with the fragment's
 * activity as context and launcher.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.module.game.GameRollUserWinInfoActivity;

class WinInfoClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;
    final GameRollRoomObj room;

    WinInfoClickListener(PostDetailFragment fragment, GameRollRoomObj room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        fragment.mActivity.startActivity(GameRollUserWinInfoActivity.newIntent(fragment.mActivity, room.getMy_prize(), room.getRoom_id()));
    }

}
