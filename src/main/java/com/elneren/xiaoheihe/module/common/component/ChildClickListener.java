/*
 * Forwards a click on one banner child to the VerBanner's item listener, passing the child's index
 * and the view found at that index in the list. onClick builds an AspectJ join point from the
 * static part prepared once in the class initializer, then hands it to the around-advice method.
 * That method asks ClickFilter whether the clicked view may fire before running the body. onClick
 * takes a single View argument, so the body runs at most once per click.
 */
package com.elneren.xiaoheihe.module.common.component;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ChildClickListener implements View.OnClickListener {
    /**
     * Set only by the static initializer; onClick reads it for every join point it builds.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final VerBanner verBanner;
    final int position;
    final List list;

    ChildClickListener(VerBanner verBanner, int position, List list) {
        this.verBanner = verBanner;
        this.position = position;
        this.list = list;
    }

    /**
     * Reads the listener at click time, so a listener set after setViews still gets clicks; with
     * none set, the click is dropped silently.
     */
    private static final void onClick_aroundBody0(ChildClickListener childClickListener, View v, JoinPoint joinPoint) {
        if (childClickListener.verBanner.itemClickListener != null) {
            childClickListener.verBanner.itemClickListener.onItemClick(childClickListener.position,
                    (View) childClickListener.list.get(childClickListener.position));
        }
    }

    // Runs the click body for each argument whose view passes the click filter
    private static final void onClick_aroundBody1$advice(ChildClickListener childClickListener, View v, JoinPoint joinPoint,
                                                         ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // A TabItem argument is checked through its view; arguments of any other type never
            // run the body.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(childClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(childClickListener, v, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoints() {
        Factory
                factory = new Factory("VerBanner.java", ChildClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.common.component.VerBanner$1", "android.view.View", "v",
                        "", "void"), 38);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClick_aroundBody1$advice(this, v, makeJP, ClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
