/*
 * Forwards a tap on a game's follow label to the post fragment's followGame. It reaches the
 * fragment through the subscriber that built this listener and passes both the label and the game.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.game.GameObj;

class FollowStateClickListener implements View.OnClickListener {
    final GamesInfoSubscriber subscriber;
    final TextView followText;
    final GameObj game;

    FollowStateClickListener(GamesInfoSubscriber subscriber, TextView followText, GameObj game) {
        this.subscriber = subscriber;
        this.followText = followText;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        subscriber.fragment.followGame(followText, game);
    }
}
