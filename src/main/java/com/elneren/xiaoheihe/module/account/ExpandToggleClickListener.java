/*
 * Expands or collapses the level gallery of one achievement row in
 * UserAchievementFragment.UserAchievementAdapter, gating each click through ClickFilter. onClick
 * builds an AspectJ join point from the static part set up in the class initializer and passes it
 * to interceptClick, which calls toggleExpand for each accepted View argument. No separate
 * expanded flag is stored: the arrow's rotation is the state, and the adapter resets it whenever
 * it binds a row.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ExpandToggleClickListener implements View.OnClickListener {
    /**
     * Arrow and gallery belong to the same row's ViewHolder; convert creates a new listener on
     * each bind of a row that has an achieved level.
     */
    final ImageView arrow;
    final HorizontalScrollView gallery;
    final UserAchievementFragment.UserAchievementAdapter adapter;

    ExpandToggleClickListener(UserAchievementFragment.UserAchievementAdapter adapter, ImageView arrow, HorizontalScrollView gallery) {
        this.adapter = adapter;
        this.arrow = arrow;
        this.gallery = gallery;
    }

    private static final void toggleExpand(ExpandToggleClickListener outer, View v, JoinPoint joinPoint) {
        // Rotation 0 means collapsed, so a click turns the arrow to 180 and makes the gallery
        // VISIBLE; any other angle goes back to 0 and GONE. convert sets rotation 0 and GONE
        // before attaching this listener, so a reused row starts collapsed.
        if (outer.arrow.getRotation() == 0) {
            outer.arrow.setRotation(180);
            outer.gallery.setVisibility(View.VISIBLE);
        } else {
            outer.arrow.setRotation(0);
            outer.gallery.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle runs once for each join point argument that is a View, or an EZTabLayout.TabItem,
     * accepted by ClickFilter.isClickAllowed. Rejected clicks leave the row as it was.
     */
    private static final void interceptClick(ExpandToggleClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspectOfClick, ProceedingJoinPoint waitPoint) {
        for (Object arg : waitPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleExpand(listener, v, waitPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    toggleExpand(listener, v, waitPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserAchievementFragment.java", ExpandToggleClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserAchievementFragment$UserAchievementAdapter$2", "android.view.View",
                "v", "", "void"), 394);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so one accepted click toggles the row once.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        interceptClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
