package com.elneren.xiaoheihe.module.account;

import android.view.animation.Animation;

/** The coin's turn: once it ends the coin count is shown again. */
class RotateAnimationListener implements Animation.AnimationListener {
    final QuestCenterActivity activity;

    RotateAnimationListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.updateUi();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
