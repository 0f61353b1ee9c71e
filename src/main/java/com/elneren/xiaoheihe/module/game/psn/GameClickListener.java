/*
 * Opens the game detail screen for the game in a trophy result. It does so only when that game has
 * a non-empty appid, passing the "console" type and the current user id, and starts it from the
 * fragment's activity.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyResult;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class GameClickListener implements View.OnClickListener {
    final PSNGameTrophyFragment fragment;
    final PSNGameTrophyResult result;

    GameClickListener(PSNGameTrophyFragment fragment, PSNGameTrophyResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // getGame() is not null-checked here; bindResult only creates this listener when
        // result.getGame() is non-null.
        if (!StringUtils.isEmpty(result.getGame().getAppid())) {
            Intent intent = GameIntentFactory.getGameDetailIntent(fragment.activity, null, result.getGame().getAppid(), "console", null, null, UserUtils.getUserId(), null);
            fragment.activity.startActivity(intent);
        }
    }
}
