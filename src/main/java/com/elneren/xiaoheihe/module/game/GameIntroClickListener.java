/*
 * Opens the game's brief introduction web page after logging a tracking event whose name depends
 * on whether the game details mark the game as mobile.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class GameIntroClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;

    GameIntroClickListener(GameDetailFragment GameDetailFragment) {
        this.fragment = GameDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.gameDetails.isMobile()) {
            ResourceUtils.trackEvent(this.fragment.activity, "game_blurb_click");
        } else {
            ResourceUtils.trackEvent(this.fragment.activity, "game_gamedetail_click");
        }
        Intent intent = new Intent(this.fragment.activity, WebActionActivity.class);
        StringBuilder stringBuilder = new StringBuilder();
        // The address is the intro URL constant followed by a steam_appid query parameter; for
        // example, a game id of 570 gives the constant plus ?steam_appid=570, with the id appended
        // as is and not encoded.
        stringBuilder.append(UrlConstants.GAME_INTRO_URL);
        stringBuilder.append("?steam_appid=");
        stringBuilder.append(this.fragment.gameId);
        intent.putExtra("pageurl", stringBuilder.toString());
        intent.putExtra("title", this.fragment.getString(R.string.game_brief_introduction));
        this.fragment.activity.startActivity(intent);
    }
}
