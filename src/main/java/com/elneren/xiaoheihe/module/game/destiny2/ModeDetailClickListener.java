/*
 * Opens the mode detail screen for one mode card. It passes the fragment's playerId and the mode's
 * mode and season, all read at click time.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;

class ModeDetailClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;
    final PUBGGameModeObj mode;

    ModeDetailClickListener(Destiny2GameDataFragment fragment, PUBGGameModeObj mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(Destiny2ModeDetailActivity.newIntent(fragment.activity, fragment.playerId, mode.getMode(), mode.getSeason()));
    }

}
