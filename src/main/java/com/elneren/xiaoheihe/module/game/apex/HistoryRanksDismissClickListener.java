/*
 * Closes the history-ranks popup on the fragment for clicks that ClickFilter allows. onClick
 * builds an AspectJ join point around the clicked view. dispatchClick reads the view (or a tab
 * item's view) from the join point's arguments and checks the filter, and invokeAction then asks
 * the fragment to dismiss the popup. The join point's static part is built once by the class
 * initializer, so it exists before any click.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class HistoryRanksDismissClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    HistoryRanksDismissClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void invokeAction(HistoryRanksDismissClickListener listener, View v, JoinPoint point) {
        // Only the fragment is used; the listener holds no state of its own beyond it.
        listener.fragment.dismissHistoryRanksPopup();
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(HistoryRanksDismissClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Contains only the clicked view, so an allowed click dismisses once; a null view passes
        // no instanceof test and nothing happens.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeAction(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // Tab items are filtered by the view they wrap.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeAction(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point with this listener as this and target and v as the argument dispatchClick
        // reads.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature set in the class initializer before any instance handles a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                HistoryRanksDismissClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$25",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                1010);
    }
}
