/*
 * Shows the FAQ text from the fragment's overview data as a tip when the FAQ entry is clicked.
 * onClick wraps the View in an AspectJ join point built from the class-wide static part.
 * checkClickAndRun passes each join point argument through ClickFilter, and openFaq runs for an
 * accepted one.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FaqClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    FaqClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", FaqClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$13", "android.view.View", "v", "", "void"), 569);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void openFaq(FaqClickListener listener, View v, JoinPoint joinPoint) {
        // Reads fragment.overview at click time, so overview must be non-null by the time a click
        // arrives.
        listener.fragment.showTip(listener.fragment.overview.getFaq());
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(FaqClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so openFaq runs at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    openFaq(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                openFaq(listener, v, pjp);
            }
        }
    }
}
