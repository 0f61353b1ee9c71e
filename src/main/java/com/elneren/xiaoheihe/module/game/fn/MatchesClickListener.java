/*
 * Click handler for the matches card; it opens the matches list screen for the fragment's playerId
 * and passes a fixed id string as the third argument.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

import com.elneren.xiaoheihe.module.game.r6.MatchesListActivity;

class MatchesClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    MatchesClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(MatchesListActivity.createIntent(fragment.activity, fragment.playerId, "900000010"));
    }

}
