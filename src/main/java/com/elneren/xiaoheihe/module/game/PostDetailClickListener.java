/*
 * Refreshes the post detail fragment held by the game compilation detail activity when the bound
 * view is clicked, if the click filter accepts it. Each click builds a join point from the static
 * part prepared at class load. checkClickTarget walks the join point's arguments and checks each
 * view, or each tab item's wrapped view, against ClickFilter. On success it calls
 * refreshPostDetail. The activity reference passed to the constructor is the only instance state
 * and supplies the fragment.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PostDetailClickListener implements View.OnClickListener {
    final GameCompilationDetailActivity activity;

    PostDetailClickListener(GameCompilationDetailActivity activity) {
        this.activity = activity;
    }

    static {
        // Fills clickJoinPoint at class load, before any onClick can pass it to makeJP.
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory Factory = new Factory("GameCompilationDetailActivity.java", PostDetailClickListener.class);
        clickJoinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity$5", "android.view.View", "v", "", "void"), 260);
    }

    private static final void refreshPostDetail(PostDetailClickListener clickListener, View v, JoinPoint joinPoint) {
        PostDetailFragment postDetailFragment = clickListener.activity.getPostDetailFragment();
        // A null fragment from the activity makes the click do nothing instead of throwing a
        // NullPointerException.
        if (postDetailFragment != null) {
            postDetailFragment.refresh();
        }
    }

    // Runs the click body only for targets accepted by the click filter
    private static final void checkClickTarget(PostDetailClickListener _this, View v, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so an accepted click refreshes once.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    refreshPostDetail(_this, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                refreshPostDetail(_this, v, proceedingJoinPoint);
            }
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickTarget(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
