package com.elneren.xiaoheihe.module.account;

import android.view.View;

/** A forward step of RegisterOrLoginActivity: fromView slides out to the left, toView in from the right. */
class TransitionCallback implements PageHelper.PageCallback {
    final RegisterOrLoginActivity activity;
    final View fromView;
    final View toView;

    TransitionCallback(RegisterOrLoginActivity activity, View fromView, View toView) {
        this.activity = activity;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void run() {
        activity.currentPageId = toView.getId();
        activity.previousPageId = fromView.getId();
        activity.backIcon.setVisibility(View.VISIBLE);
        activity.slideOutToLeft(fromView);
        activity.slideInFromRight(toView);
    }
}
