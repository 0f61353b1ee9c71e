/*
 * Opens the detail screen of one game from the game card built by GamesInfoSubscriber, reaching
 * the context through that subscriber's fragment.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;

class GameOpenClickListener implements View.OnClickListener {
    final GamesInfoSubscriber subscriber;
    final GameObj game;

    GameOpenClickListener(GamesInfoSubscriber subscriber, GameObj game) {
        this.subscriber = subscriber;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The intent combines the game's h_src, Steam app id and type with the current user's id
        // and Steam id from UserUtils. The two remaining arguments stay null.
        subscriber.fragment.mContext.startActivity(GameIntentFactory.getGameDetailIntent(
                subscriber.fragment.mContext,
                game.getH_src(),
                game.getSteam_appid(),
                game.getGame_type(),
                null,
                UserUtils.getUserId(),
                UserUtils.getSteamId(),
                null
        ));
    }
}
