/*
 * Opens the game data screen for a discount notification row. It uses the h_src, app id and game
 * type captured when the row was bound, and passes the signed-in user's id and token from
 * UserUtils.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.module.bbs.UserMessageActivity;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;

class GameClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final String hSrc;
    final String appId;
    final String gameType;

    GameClickListener(MsgListAdapter adapter, String hSrc, String appId, String gameType) {
        this.adapter = adapter;
        this.hSrc = hSrc;
        this.appId = appId;
        this.gameType = gameType;
    }

    @Override
    public void onClick(View v) {
        // When the adapter is hosted by UserMessageActivity, that activity is switched to tab "3"
        // before the new screen starts; any other host context skips this step.
        if (adapter.context instanceof UserMessageActivity)
            ((UserMessageActivity) adapter.context).selectTab("3");
        adapter.context.startActivity(GameIntentFactory.createGameDataIntent(adapter.context, hSrc, appId, gameType, null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
    }
}
