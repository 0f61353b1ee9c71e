/*
 * Flips the fragment's animateCalendar flag and then asks the fragment to toggle its week calendar
 * when the bound view is clicked. The click passes through an AspectJ join point to aspectOnClick,
 * which lets toggleFlag run only when ClickFilter accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleFlagClickListener implements View.OnClickListener {

    /**
     * Fragment that owns both the animateCalendar flag and the week calendar.
     */
    final AcGameDataFragment fragment;

    ToggleFlagClickListener(AcGameDataFragment acGameDataFragment) {
        this.fragment= acGameDataFragment;
    }

    /**
     * Static join point created once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", ToggleFlagClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$30", "android.view.View", "v", "", "void"), 1116);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void toggleFlag(ToggleFlagClickListener this_, View view, JoinPoint joinPoint){
        // The flag is flipped before the call, so toggleWeekCalendar runs with the new value. A
        // click that ClickFilter rejects changes neither the flag nor the calendar.
        this_.fragment.animateCalendar = !this_.fragment.animateCalendar;
        this_.fragment.toggleWeekCalendar();
    }

    /**
     * Runs toggleFlag once for each argument that is a View, or a TabItem whose view, passes
     * ClickFilter. With onClick's single view argument, each click flips the flag at most once.
     */
    private static final void aspectOnClick(ToggleFlagClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleFlag(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                toggleFlag(this_, view, pjp);
            }
        }
    }
}
