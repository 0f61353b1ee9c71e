/*
 * Switches the search screen to a fixed tab when its view is clicked, provided the shared click
 * filter accepts the view. onClick wraps the click in an AspectJ join point built from a static
 * part created once when the class loads. aroundClick checks the view with
 * ClickFilter.isClickAllowed. doClick then asks the fragment's tabController to select tab 29.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchTabSwitchClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and set during class initialization, before any click arrives.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Read on every click, so the listener uses whatever tabController the fragment holds at that
     * moment.
     */
    final SearchFragment fragment;

    SearchTabSwitchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", SearchTabSwitchClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$23", "android.view.View", "v", "", "void"),
                1135);
    }

    @Override
    public void onClick(View v) {
        // Passing the view as the only argument gives aroundClick a one-element argument list to
        // filter.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(SearchTabSwitchClickListener what, View v, JoinPoint point) {
        // tabController may be unset, and the click is then a no-op.
        if (what.fragment.tabController != null) {
            what.fragment.tabController.selectTab(29);
        }
    }

    private static final void aroundClick(SearchTabSwitchClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the tab does not change.
        for (Object target : joinPoint.getArgs()) {
            // Because onClick passes one View, only this branch applies and the tab is selected at
            // most once per click.
            if (target instanceof View) {
                if (ClickFilter.isClickAllowed((View) target)) {
                    doClick(what, thisView, joinPoint);
                }
            } else if (target instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) target).view)) {
                doClick(what, thisView, joinPoint);
            }
        }
    }
}
