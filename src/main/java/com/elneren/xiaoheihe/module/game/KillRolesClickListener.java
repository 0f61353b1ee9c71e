/*
 * Starts the script-kill roles screen when its view is tapped, passing the role list given at
 * construction. onClick turns the click into an AspectJ join point from a static part made once at
 * class load. onClickAdvice runs the body when ClickFilter allows the view, and the body builds
 * the intent through GameScriptKillRolesActivity.newIntent with the fragment's activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KillRolesClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameDetailsFragment fragment;
    /**
     * A raw List, kept as given. The body copies it at click time, so any changes made to it
     * before the click are included.
     */
    final List roles;

    static {
        initStaticPart();
    }

    KillRolesClickListener(GameDetailsFragment fragment, List list) {
        this.fragment = fragment;
        this.roles = list;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", KillRolesClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$31", "android.view.View", "v", "", "void"), 1791);
    }

    private static final void onClickBody(KillRolesClickListener listener, View v, JoinPoint joinPoint) {
        GameDetailsFragment fragment = listener.fragment;
        // new ArrayList copies the roles into a fresh list for the intent, and throws a
        // NullPointerException if roles is null.
        fragment.startActivity(GameScriptKillRolesActivity.newIntent(fragment.activity, new ArrayList(listener.roles)));
    }

    // Runs the click body for each clicked view (or tab view) that passes the click filter
    private static final void onClickAdvice(KillRolesClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, a click runs the body at most once, and a null v never runs
        // it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
