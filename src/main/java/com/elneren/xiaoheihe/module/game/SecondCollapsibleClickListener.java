/*
 * Opens the related goods, through the fragment reached from a
 * SecondCollapsibleToggleClickListener, when its view is clicked. Each click is wrapped in an
 * AspectJ join point built from the static part prepared at class load. aspectOnClick calls
 * runClickBody only when ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SecondCollapsibleClickListener implements View.OnClickListener {
    /**
     * Holds the listener whose fragment field gives access to openRelatedGoods.
     */
    final SecondCollapsibleToggleClickListener secondCollapsible;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Runs once at class load, so joinPoint is set before any click arrives.
        initJoinPoint();
    }

    SecondCollapsibleClickListener(SecondCollapsibleToggleClickListener secondCollapsible) {
        this.secondCollapsible = secondCollapsible;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", SecondCollapsibleClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$90$1", "android.view.View", "v", "", "void"), 4627);
    }

    private static final void runClickBody(SecondCollapsibleClickListener listener, View view, JoinPoint point) {
        // The fragment is looked up through the stored listener on every click rather than kept
        // here.
        listener.secondCollapsible.fragment.openRelatedGoods();

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }

    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(SecondCollapsibleClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The single argument is the clicked view; a null view passes neither check, so the goods
        // are not opened.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
