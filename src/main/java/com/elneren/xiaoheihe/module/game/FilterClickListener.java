/*
 * Opens the game review filter dialog when a click on the filter text view passes ClickFilter. A
 * static AspectJ join point part is created once when the class loads. onClick wraps v in a join
 * point made from it. runIfNotFastClick checks that the view is allowed, and onFilterClick then
 * logs a tracking event and asks the fragment to show the dialog for filterView.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FilterClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final GameDetailFragment fragment;
    /**
     * Passed unchanged to showFilterDialog on every accepted click.
     */
    final TextView filterView;

    static {
        // Must run before the first click, because onClick builds its join point from the static
        // part this sets.
        initJoinPoint();
    }

    FilterClickListener(GameDetailFragment gameDetailFragment, TextView textView) {
        this.fragment = gameDetailFragment;
        this.filterView = textView;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", FilterClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$52", "android.view.View", "v", "", "void"), 2595);
    }

    private static final void onFilterClick(FilterClickListener filterClickListener, View v, JoinPoint joinPoint) {
        // The event is recorded first, under a fixed name, once for each accepted click.
        ResourceUtils.trackEvent(filterClickListener.fragment.activity, "game_gamereview_filter");
        filterClickListener.fragment.showFilterDialog(filterClickListener.filterView);
    }

    private static final void runIfNotFastClick(FilterClickListener filterClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The argument array holds only v, so the View branch decides. The TabItem branch would
        // apply only to a join point whose argument is an EZTabLayout.TabItem, and then the filter
        // checks that item's view.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onFilterClick(filterClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onFilterClick(filterClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
