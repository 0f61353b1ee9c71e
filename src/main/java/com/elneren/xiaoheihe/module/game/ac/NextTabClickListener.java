/*
 * Moves the fragment's calendar forward by one month when clicked. The click is wrapped in an
 * AspectJ join point, and aspectOnClick forwards to selectNextTab only when ClickFilter accepts
 * the clicked view, so a rejected click leaves the calendar where it was.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NextTabClickListener implements View.OnClickListener {

    final AcGameDataFragment fragment;

    NextTabClickListener(AcGameDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static join point shared by every instance and set once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", NextTabClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$29", "android.view.View", "v", "", "void"), 1096);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void selectNextTab(NextTabClickListener this_, View view, JoinPoint joinPoint) {
        // A step of +1 pairs with the -1 used by PreviousTabClickListener; the true flag is passed
        // on to switchMonth unchanged.
        this_.fragment.calendarView.switchMonth(1, true);
    }

    /**
     * Inspects each join point argument. A View or TabItem view that ClickFilter rejects, or any
     * other kind of argument, skips the month change.
     */
    private static final void aspectOnClick(NextTabClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    selectNextTab(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                selectNextTab(this_, view, pjp);
            }
        }
    }

}
