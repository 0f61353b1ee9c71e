/*
 * Handles a tap on a player row by first recording the search click, when the host is the search
 * activity, and then opening that player's overview by nickname.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;

class PubgPlayerClickListener implements View.OnClickListener {
    final PubgPlayerAdapter adapter;
    final String nickname;

    PubgPlayerClickListener(PubgPlayerAdapter adapter, String nickname) {
        this.adapter = adapter;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View view) {
        // Tracking happens only inside the search activity. In any other host the overview still
        // opens, just without the tracking call.
        if (adapter.fragment.context instanceof SearchActivity) {
            ((SearchActivity) adapter.fragment.context).trackSearchClick("4");
        }
        adapter.fragment.context.startActivity(PUBGPlayerOverViewActivity.newIntent(adapter.fragment.context, nickname));
    }
}
