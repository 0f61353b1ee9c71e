/*
 * Opens the heroes page for the fragment's accountId and selectedSeason, both read at tap time, so
 * a season picked after the card was bound is used.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class HeroesClickListener implements View.OnClickListener {
    HeroesClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(EclipseHeroesActivity.createIntent(fragment.activity, fragment.accountId, fragment.selectedSeason));
    }
}
