/*
 * Handles a click that asks the fragment for a fresh update, but only after the shared click
 * filter accepts the clicked view. onClick builds an AspectJ join point around the view and passes
 * it to checkAndRun. checkAndRun tests each argument of the join point and then calls
 * enableAndRefresh. That method sets the fragment's showUpdateToast flag and calls requestUpdate.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FilterClickListener
        implements android.view.View.OnClickListener {
    static {
        // Static initialisers run in text order, so joinPoint is already set when the first click
        // arrives. The field has no initialiser, so this assignment is kept.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;
    final PUBGGameDataFragment fragment;

    FilterClickListener(PUBGGameDataFragment pubggamedatafragment) {
        fragment = pubggamedatafragment;
    }

    // Describes the woven onClick execution for the click aspect
    private static void initJoinPoint() {
        Factory joinpointfactory = new Factory("PUBGGameDataFragment.java", FilterClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$2", "android.view.View", "v", "", "void"), 349);
    }

    private static final void enableAndRefresh(FilterClickListener filterclicklistener, View view, JoinPoint joinpoint) {
        // showUpdateToast is set first, so it is already true when requestUpdate runs.
        filterclicklistener.fragment.showUpdateToast = true;
        filterclicklistener.fragment.requestUpdate();
    }

    // Runs the click action only when the click filter accepts the clicked view or tab
    private static final void checkAndRun(FilterClickListener filterclicklistener, View view, JoinPoint joinpoint, ClickAspect clickaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Object aobj[] = proceedingjoinpoint.getArgs();
        int i = 0;
        // The only argument is the clicked view, so the update is requested at most once per
        // click. A null view matches neither branch and nothing happens.
        int j = aobj.length;
        do {
            if (i >= j) {
                return;
            }
            Object obj = aobj[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    enableAndRefresh(filterclicklistener, view, proceedingjoinpoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                enableAndRefresh(filterclicklistener, view, proceedingjoinpoint);
            }
            i++;
        } while (true);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this, view);
        checkAndRun(this, view, joinpoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinpoint);
    }
}
