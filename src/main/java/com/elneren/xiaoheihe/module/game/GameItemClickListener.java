/*
 * Opens the game details screen for the game shown in the tapped row.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.UserUtils;

class GameItemClickListener implements View.OnClickListener {
    final GamePreviewAdapter adapter;
    final GameObj game;

    GameItemClickListener(GamePreviewAdapter adapter, GameObj game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The intent carries the game's h_src, appid and game_type plus the user's Steam id and
        // user id from UserUtils; the two remaining arguments are null.
        adapter.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntent(adapter.fragment.activity, game.getH_src(), game.getAppid(), game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }
}
