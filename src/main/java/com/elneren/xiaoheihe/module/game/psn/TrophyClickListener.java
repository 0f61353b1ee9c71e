/*
 * Opens PSNGameTrophyActivity for one game when its row control is tapped. It passes the overview
 * screen's playerId and the game's getPsn_cid(), and reaches the activity through the adapter's
 * field.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.psn.PSNGameObj;

class TrophyClickListener implements View.OnClickListener {
    final GamesAdapter gamesAdapter;

    final PSNGameObj game;

    TrophyClickListener(GamesAdapter gamesAdapter, PSNGameObj game) {
        this.gamesAdapter = gamesAdapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        gamesAdapter.activity.mContext.startActivity(PSNGameTrophyActivity.newIntent(gamesAdapter.activity.mContext, gamesAdapter.activity.playerId, game.getPsn_cid()));

    }
}
