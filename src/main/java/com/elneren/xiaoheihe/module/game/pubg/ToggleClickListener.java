/*
 * Flips the fragment's animateCalendar flag and then calls animateCalendarExpand, but only when
 * the click passes the shared click filter. onClick wraps the clicked view in an AspectJ join
 * point and passes it to checkAndRun. checkAndRun accepts a View argument directly or a TabItem
 * through its wrapped view, and then calls toggleFlagAndRefresh.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ToggleClickListener
        implements android.view.View.OnClickListener {
    static {
        // Static initialisers run in text order, so joinPoint is set before the first click. The
        // field has no initialiser to undo this.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;
    final PUBGGameDataFragment fragment;

    ToggleClickListener(PUBGGameDataFragment pubggamedatafragment) {
        fragment = pubggamedatafragment;
    }

    // Describes the woven onClick execution for the click aspect
    private static void initJoinPoint() {
        Factory joinpointfactory = new Factory("PUBGGameDataFragment.java", ToggleClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$32", "android.view.View", "v", "", "void"), 1305);
    }

    private static final void toggleFlagAndRefresh(ToggleClickListener toggleclicklistener, View view, JoinPoint joinpoint) {
        // The flag is flipped before animateCalendarExpand is called, so that call sees the new
        // value. Two accepted clicks return the flag to where it started.
        toggleclicklistener.fragment.animateCalendar = !toggleclicklistener.fragment.animateCalendar;
        toggleclicklistener.fragment.animateCalendarExpand();
    }

    // Runs the click action only when the click filter accepts the clicked view or tab
    private static final void checkAndRun(ToggleClickListener toggleclicklistener, View view, JoinPoint joinpoint, ClickAspect clickaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Object aobj[] = proceedingjoinpoint.getArgs();
        int i = 0;
        // Only the clicked view is in the argument array, so each accepted click flips the flag
        // exactly once. Flipping twice would cancel out. A null view leaves the flag unchanged.
        int j = aobj.length;
        do {
            if (i >= j) {
                return;
            }
            Object obj = aobj[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleFlagAndRefresh(toggleclicklistener, view, proceedingjoinpoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                toggleFlagAndRefresh(toggleclicklistener, view, proceedingjoinpoint);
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
