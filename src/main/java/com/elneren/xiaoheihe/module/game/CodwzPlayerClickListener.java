/*
 * Opens the overview screen for one player in the search results when that row is tapped, passing
 * the player's account id and nickname. The launching context is reached through the list
 * adapter's fragment.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity;

class CodwzPlayerClickListener implements View.OnClickListener {
    final SearchFragment.CODWZPlayerListAdapter adapter;
    final PlayerInfoObj player;

    CodwzPlayerClickListener(SearchFragment.CODWZPlayerListAdapter adapter, PlayerInfoObj player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The intent is built and started from the same fragment context, so that context must be
        // set by the time the row is tapped.
        adapter.fragment.context.startActivity(CODWZPlayerOverViewActivity.newIntent(adapter.fragment.context, player.getAccount_id(), player.getNickname()));
    }
}
