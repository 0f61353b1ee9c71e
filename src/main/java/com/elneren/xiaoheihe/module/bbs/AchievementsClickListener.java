/*
 * Click handler that opens the game achievements screen. When clicked, it builds the intent from
 * the host fragment's context, the game's Steam app id and the moment author's user id, reading
 * these values at that moment rather than when the listener is constructed.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameAchievementsActivity;

class AchievementsClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final GameObj game;
    final BBSFollowedMomentObj moment;

    AchievementsClickListener(PostDetailFragment fragment, GameObj game, BBSFollowedMomentObj moment) {
        this.fragment = fragment;
        this.game = game;
        this.moment = moment;
    }

    @Override
    public void onClick(View v) {
        aroundClick(v);
    }

    private void aroundClick(View v) {
        fragment.mContext.startActivity(GameAchievementsActivity.newIntent
                (fragment.mContext,
                        game.getSteam_appid(),
                        moment.getUserid()));
    }

}
