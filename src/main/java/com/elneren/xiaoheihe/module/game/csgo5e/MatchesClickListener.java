/*
 * Opens the match list for the fragment's current account and season, passing null as the last
 * start argument.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

/**
 * 对战查询
 */
class MatchesClickListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;

    MatchesClickListener(CSGO5EGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(CSGO5EMatchesActivity.getStartIntent(fragment.activity, fragment.accountId, fragment.seasonKey, null));
    }
}
