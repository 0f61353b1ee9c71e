/*
 * Opens ApexPlayerOverViewActivity for one player when a search row is tapped, with ClickFilter
 * deciding whether the tap counts. onClick builds an AspectJ join point from the static part
 * prepared in the static initializer. checkClickable then scans that join point's arguments. For a
 * View, or an EZTabLayout.TabItem's view, it asks ClickFilter.isClickAllowed and, if allowed,
 * calls startOverview with the stored id and nickname.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * Package: com.elneren.xiaoheihe.module.game.apex
 */

class PlayerClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static initializer, before any onClick can read it.
     */
    private static JoinPoint.StaticPart JOIN_POINT = null;
    final String id;
    final String nickname;
    final ApexPlayerSearchAdapter adapter;

    PlayerClickListener(ApexPlayerSearchAdapter adapter, String id, String nickname) {
        this.adapter = adapter;
        this.id = id;
        this.nickname = nickname;
    }

    private static final void startOverview(PlayerClickListener listener, View view, JoinPoint joinPoint) {
        // Uses createIntentWithName, so the overview gets the player id and nickname but no userid
        // extra.
        view.getContext().startActivity(ApexPlayerOverViewActivity.createIntentWithName(view.getContext(), listener.id, listener.nickname));
    }

    private static final void checkClickable(PlayerClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();

        // onClick passes the clicked View as the only argument, so in this path the View branch is
        // the one taken.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startOverview(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                startOverview(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT, this, this, view);
        checkClickable(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexPlayerListAdapter.java", PlayerClickListener.class);
        // Describes an onClick execution with one View parameter and a void return, used as the
        // static part for makeJP.
        JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexPlayerListAdapter$1", "android.view.View", "v", "", "void"), 35);
    }

    static {
        initJoinPoints();
    }
}
