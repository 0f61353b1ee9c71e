/*
 * Click handler that opens the jackpot screen for a roll room. It builds the intent from the room
 * id and hands it to the host fragment's launchIntent rather than starting the activity itself.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.module.game.GameRollJackpotActivity;

class RollJackpotClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final GameRollRoomObj room;

    RollJackpotClickListener(PostDetailFragment fragment, GameRollRoomObj room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        aroundClick(v);
    }

    private void aroundClick(View v) {
        fragment.launchIntent(GameRollJackpotActivity.createIntent(fragment.mContext, room.getRoom_id()));
    }

}
