package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

class FavourPlayerFollowClickListener implements View.OnClickListener {
    final DACFavourPlayerListFragment owner;
    final TextView view;
    final PlayerInfoObj player;
    final boolean following;

    FavourPlayerFollowClickListener(DACFavourPlayerListFragment owner, TextView view, PlayerInfoObj player, boolean following) {
        this.owner = owner;
        this.view = view;
        this.player = player;
        this.following = following;
    }

    @Override
    public void onClick(View v) {
        // The button flips at once, before the server answers, and followPlayer turns it back on
        // error. "0" is sent when already following and "1" otherwise.
        owner.updateFollowButton(view, player, !following);
        owner.followPlayer(player, following ? "0" : "1");
    }
}
