/*
 * Sets the fragment's showUpdateToast flag and asks the fragment to request an avatar update, for
 * clicks ClickFilter allows. onClick wraps the view in an AspectJ join point, and dispatchClick
 * checks the filter before calling showData on the fragment captured at construction. The join
 * point's static part is built once when the class loads.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShowDataClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    ShowDataClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void showData(ShowDataClickListener listener, View v, JoinPoint point) {
        // The flag is set before requestAvatarUpdate is called, so it already holds true during
        // that call and whatever it starts.
        listener.fragment.showUpdateToast = true;
        listener.fragment.requestAvatarUpdate();
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(ShowDataClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // One-element array with the clicked view, so an allowed click triggers a single update
        // request.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    showData(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // A tab item is filtered through its view.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    showData(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point carrying v as the argument dispatchClick inspects.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature created once by the class initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                ShowDataClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$2",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                232);
    }

}
