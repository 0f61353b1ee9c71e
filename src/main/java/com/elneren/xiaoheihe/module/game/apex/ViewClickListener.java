/*
 * Shows the fragment's FAQ popup for clicks that ClickFilter allows. onClick wraps the clicked
 * view in an AspectJ join point, dispatchClick checks the filter, and handleViewClick passes that
 * same view to the fragment. The join point's static part is set up once when the class loads.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ViewClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    ViewClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleViewClick(ViewClickListener listener, View v, JoinPoint point) {
        // Passes on the view that was clicked, not the filtered one; for a plain view click they
        // are the same object.
        listener.fragment.showFaqPopup(v);
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(ViewClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Contains only v, so an allowed click opens the popup once; a null v is dropped.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    handleViewClick(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // Tab items are checked through the view they hold.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    handleViewClick(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point with this listener as this and target and v as the single argument.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature assigned in the class initializer before any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                ViewClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$3",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                239);
    }
}
