/*
 * Handles a tap on one filter option. onClick wraps the click in an AspectJ join point built from
 * a static part prepared once at class load, and onClickAdvice runs onClickBody only when
 * ClickFilter allows the view. The body asks the fragment to select the option within its filter
 * group and then refresh the filter chips. The fragment, option and group are fixed for each
 * listener, so each option needs its own instance.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterCheckClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any onClick can run, and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameDetailsFragment fragment;
    final KeyDescObj keyDesc;
    final FiltersObj filters;

    static {
        initStaticPart();
    }

    /**
     * obj is the option this listener handles, and obj1 is the filter group that is passed with it
     * to selectFilter.
     */
    FilterCheckClickListener(GameDetailsFragment fragment, KeyDescObj obj, FiltersObj obj1) {
        this.fragment = fragment;
        keyDesc = obj;
        filters = obj1;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", FilterCheckClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$55", "android.view.View", "v", "", "void"), 2679);
    }

    private static final void onClickBody(FilterCheckClickListener listener, View v, JoinPoint joinPoint) {
        // Clicking an option that is already checked does nothing, so selectFilter and the
        // colour refresh only run on a real change.
        if (!listener.keyDesc.isChecked()) {
            listener.fragment.selectFilter(listener.filters, listener.keyDesc);
            // Runs after selectFilter, so the tag colours reflect the new selection.
            listener.fragment.refreshFilterChips();
        }
    }

    // Runs the click body for each clicked view (or tab view) that passes the click filter
    private static final void onClickAdvice(FilterCheckClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is v, so the body runs at most once per click, and a null
        // v matches neither branch, so nothing runs.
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
        // this and v become the join point's target, its this-object and its single argument,
        // which onClickAdvice reads back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
