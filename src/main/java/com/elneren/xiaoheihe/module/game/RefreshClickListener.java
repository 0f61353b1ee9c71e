/*
 * Resets the comment filters when tapped. handleClick clears every filter check, reloads comments
 * and redraws the filter view, in that order. A join point built from the clicked view goes
 * through aroundClick, which calls handleClick only if ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
    /**
     * Prepared once in the static block; every click reuses it to build a new join point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailFragment fragment;

    RefreshClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", RefreshClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$84", "android.view.View", "v", "", "void"), 4467);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(RefreshClickListener listener, View v, JoinPoint joinPoint) {
        // Clearing comes first, so the reload and the redraw both run against an empty filter
        // selection; KeyTagClickListener, by contrast, removes a single key.
        listener.fragment.clearFilterChecks();
        listener.fragment.loadComments();
        listener.fragment.refreshFilterView();
    }

    private static final void aroundClick(RefreshClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // A null view or a view that ClickFilter rejects leaves the filters as they were.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }


}
