/*
 * Gates taps on the mode popup's content view. An AspectJ join point is built around each click,
 * and its arguments are checked with ClickFilter before the fragment's animated dismiss runs.
 */
package com.elneren.xiaoheihe.module.game.csgob5;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles taps on the popup background. It closes the mode popup only when
 * ClickFilter.isClickAllowed accepts the tapped view.
 */
class FilterDismissClickListener implements View.OnClickListener {
    /**
     * Passed on to dismissFilterPopup, which uses it for the finishing-activity check.
     */
    final Context context;
    final CSGOB5ModeDetailFragment fragment;
    /**
     * Built once in the static initializer and shared by every instance; it describes an execution
     * of an onClick(View) method.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    FilterDismissClickListener(CSGOB5ModeDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is the tapped view, and checkClick reads it from there.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CSGOB5ModeDetailFragment.java", FilterDismissClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ModeDetailFragment$11", "android.view.View", "v", "", "void"), 476);
    }

    /**
     * Reads filterPopup and filterGrid from the fragment at tap time, so it acts on the popup that
     * is currently shown.
     */
    private static final void dismissPopup(FilterDismissClickListener filterDismissClickListener, View view, JoinPoint joinPoint) {
        CSGOB5ModeDetailFragment cSGOB5ModeDetailFragment = filterDismissClickListener.fragment;
        cSGOB5ModeDetailFragment.dismissFilterPopup(filterDismissClickListener.context, cSGOB5ModeDetailFragment.filterPopup, filterDismissClickListener.fragment.filterGrid);
    }

    /**
     * Each argument that is a View, or a tab item wrapping one, must pass
     * ClickFilter.isClickAllowed; with the single view argument from onClick, the dismiss runs at
     * most once per tap.
     */
    private static final void checkClick(FilterDismissClickListener filterDismissClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] args = pjp.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    dismissPopup(filterDismissClickListener, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                dismissPopup(filterDismissClickListener, v, pjp);
            }
        }
    }
}
