/*
 * Gates taps on the mode row. An AspectJ join point is built around each click, and its arguments
 * are checked with ClickFilter before the fragment's popup is opened under the tapped view.
 */
package com.elneren.xiaoheihe.module.game.csgob5;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the mode popup anchored to the tapped view, with the fragment as the selection listener.
 * This happens only when ClickFilter.isClickAllowed accepts the tap.
 */
class FilterOpenClickListener implements View.OnClickListener {
    /**
     * The fragment supplies the activity, the mode list and the selection listener for the popup.
     */
    final CSGOB5ModeDetailFragment fragment;
    /**
     * Built once in the static initializer and shared by every instance; it describes an execution
     * of an onClick(View) method.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    FilterOpenClickListener(CSGOB5ModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is the tapped view, and checkClick reads it from there.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CSGOB5ModeDetailFragment.java", FilterOpenClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ModeDetailFragment$1", "android.view.View", "v", "", "void"), 161);
    }

    /**
     * Uses the fragment's activity as the context and the fragment's current mode list, so the
     * popup reflects the last bound response.
     */
    private static final void openPopup(FilterOpenClickListener filterOpenClickListener, View view, JoinPoint joinPoint) {
        CSGOB5ModeDetailFragment cSGOB5ModeDetailFragment = filterOpenClickListener.fragment;
        cSGOB5ModeDetailFragment.showFilterPopup(cSGOB5ModeDetailFragment.activity, view, filterOpenClickListener.fragment.filtersObj.getFilters(), filterOpenClickListener.fragment);
    }

    /**
     * Each argument that is a View, or a tab item wrapping one, must pass
     * ClickFilter.isClickAllowed; with the single view argument from onClick, the popup opens at
     * most once per tap.
     */
    private static final void checkClick(FilterOpenClickListener filterOpenClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] args = pjp.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openPopup(filterOpenClickListener, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openPopup(filterOpenClickListener, v, pjp);
            }
        }
    }
}
