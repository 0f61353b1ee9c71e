/*
 * Click handler that opens the Overwatch player achievements screen. It reads the fragment's
 * activity and playerId when the click happens, not when the listener is built.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.View;

class AchievementsClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;

    AchievementsClickListener(OWGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
                                                fragment.activity.startActivity(
                                                        OWPlayerAchievementsActivity.getStartIntent(
                                                                fragment.activity,
                                                                fragment.playerId));
    }
}
