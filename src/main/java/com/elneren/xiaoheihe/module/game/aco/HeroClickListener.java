/*
 * Click handler for the hero header row: it opens WebActionActivity with the hero detail page,
 * whose URL is the URL template filled in with the hero's chess id, under a localized title.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class HeroClickListener implements View.OnClickListener {
    /**
     * The adapter is kept so the fragment's activity can be reached when the click happens, to
     * build the intent and start it.
     */
    final HeroHeaderAdapter headerAdapter;
    final DACHeroObj hero;

    HeroClickListener(HeroHeaderAdapter headerAdapter, DACHeroObj hero) {
        this.headerAdapter = headerAdapter;
        this.hero = hero;
    }

    @Override
    public void onClick(View v) {
        //跳转到英雄详情
        Intent intent = new Intent(headerAdapter.fragment.activity, WebActionActivity.class);
        // The hero's chess id is placed into the URL template by String.format.
        intent.putExtra("pageurl", String.format(UrlConstants.ACO_HERO_DETAIL_URL, hero.getChess_id()));
        intent.putExtra("title", ResourceUtils.getString(R.string.hero_detail));
        headerAdapter.fragment.activity.startActivity(intent);
    }
}
