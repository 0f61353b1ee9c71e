/*
 * Moves the fragment's calendar view one month back when a click passes the shared click filter.
 * onClick wraps the clicked view in an AspectJ join point and hands it to checkAndRun. checkAndRun
 * accepts a View argument directly or a TabItem through its wrapped view. On acceptance it calls
 * selectPreviousMonth, which calls switchMonth on the fragment's calendar with an offset of -1.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PreviousMonthClickListener
        implements android.view.View.OnClickListener {
    static {
        // Static initialisers run in text order, so joinPoint is assigned before any click. The
        // field below has no initialiser, so the value is not reset.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;
    final PUBGGameDataFragment fragment;

    PreviousMonthClickListener(PUBGGameDataFragment pubggamedatafragment) {
        fragment = pubggamedatafragment;
    }

    // Describes the woven onClick execution for the click aspect
    private static void initJoinPoint() {
        Factory joinpointfactory = new Factory("PUBGGameDataFragment.java", PreviousMonthClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$30", "android.view.View", "v", "", "void"), 1263);
    }

    private static final void selectPreviousMonth(PreviousMonthClickListener previousmonthclicklistener, View view, JoinPoint joinpoint) {
        // -1 steps back one month, the mirror of the +1 used for the next month, with true as the
        // second argument.
        previousmonthclicklistener.fragment.mCalendarView.switchMonth(-1, true);
    }

    // Runs the click action only when the click filter accepts the clicked view or tab
    private static final void checkAndRun(PreviousMonthClickListener previousmonthclicklistener, View view, JoinPoint joinpoint, ClickAspect clickaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Object aobj[] = proceedingjoinpoint.getArgs();
        int i = 0;
        // The join point holds just the clicked view, so one accepted click goes back exactly one
        // month. A null view matches neither type check and does nothing.
        int j = aobj.length;
        do {
            if (i >= j) {
                return;
            }
            Object obj = aobj[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    selectPreviousMonth(previousmonthclicklistener, view, proceedingjoinpoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                selectPreviousMonth(previousmonthclicklistener, view, proceedingjoinpoint);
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
