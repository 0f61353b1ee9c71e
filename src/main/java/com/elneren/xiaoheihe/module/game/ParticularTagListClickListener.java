/*
 * Opens the list screen for one feature tag when its view on the game details screen is tapped.
 * The tag is a KeyDescObj fixed in the constructor. onClick creates a join point from the shared
 * static descriptor and gives it to the advice method. The advice checks the click filter and only
 * then starts the activity. There is no login check on this path.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//展开特色标签
class ParticularTagListClickListener implements View.OnClickListener {

    /**
     * Initialized by initJoinPoint in the static block; every instance and every click share it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GameDetailsFragment fragment;
    /**
     * The tag passed on to GameParticularTagListActivity; it is set once, so each listener opens
     * the list for one tag only.
     */
    final KeyDescObj tag;

    ParticularTagListClickListener(GameDetailsFragment fragment, KeyDescObj tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    private static final void openParticularTags_aroundBody1(ParticularTagListClickListener particularTagListClickListener, View view, JoinPoint joinPoint) {
        GameDetailsFragment fragment = particularTagListClickListener.fragment;
        // Uses the fragment's context to build the intent and the fragment's startActivity to
        // launch it.
        fragment.startActivity(GameParticularTagListActivity.createIntent(fragment.mContext, particularTagListClickListener.tag));
    }

    // runs the click body only for views the click filter lets through
    private static final void openParticularTags_aroundBody2$advice(ParticularTagListClickListener particularTagListClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passed only the tapped view to makeJP, so this array has one element and the
        // body runs at most once per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openParticularTags_aroundBody1(particularTagListClickListener, view, proceedingJoinPoint);
                }
            } else {
                // Non-View arguments count only when they are tab items, and only if the click
                // filter accepts the view the tab item holds.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openParticularTags_aroundBody1(particularTagListClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", ParticularTagListClickListener.class);
        // The descriptor names public void onClick(View v) on the class in the string; each
        // listener here differs only in that class name and the number at the end.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$12", "android.view.View", "v", "", "void"), 1015);
    }

    @Override
    public void onClick(View view) {
        // The listener is given as both this and target, with the view as the one argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openParticularTags_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Fills clickJoinPoint once at class load, before onClick can use it.
        initJoinPoint();
    }
}
