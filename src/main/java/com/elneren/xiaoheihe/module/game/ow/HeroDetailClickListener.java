/*
 * Opens the hero detail screen for the current player and the season selected in the fragment. The
 * season data's show_hero_dtl flag, compared with the string "1", decides the boolean passed as
 * the last intent argument; any other value gives false. Both branches differ only in that
 * boolean.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.content.Intent;
import android.view.View;

class HeroDetailClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;

    HeroDetailClickListener(OWGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
                                                // equals is called on the literal, so a null
                                                // show_hero_dtl does not throw and counts as false.
                                                boolean showKD = "1".equals(fragment.seasonData.getShow_hero_dtl());
                                                Intent intent;
                                                if (showKD) {
                                                    intent = OWPlayerHeroActivity.getStartIntent(fragment.activity,
                                                            fragment.playerId,
                                                            fragment.selectedSeason.getSeason(), true);
                                                } else {
                                                    intent = OWPlayerHeroActivity.getStartIntent(fragment.activity,
                                                            fragment.playerId,
                                                            fragment.selectedSeason.getSeason(), false);
                                                }
                                                fragment.activity.startActivity(intent);
    }
}
