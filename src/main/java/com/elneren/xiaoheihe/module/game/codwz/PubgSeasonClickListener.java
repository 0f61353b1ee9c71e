/*
 * Records a tracking event and opens the fragment's season menu when the season selector is
 * clicked. onClick wraps the View in an AspectJ join point from the class-wide static part.
 * checkClickAndRun passes it through ClickFilter, and trackSeasonClick runs for an accepted
 * argument.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PubgSeasonClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    PubgSeasonClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", PubgSeasonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$4", "android.view.View", "v", "", "void"), 307);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackSeasonClick(PubgSeasonClickListener listener, View v, JoinPoint joinPoint) {
        // The event name is sent as this exact string, so changing it changes which event is
        // recorded.
        ResourceUtils.trackEvent(listener.fragment.activity, "pubg_sason_click");
        // seasonMenu must already exist on the fragment by the time a click arrives.
        listener.fragment.seasonMenu.show();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(PubgSeasonClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so the event is tracked and the menu shown at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    trackSeasonClick(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                trackSeasonClick(listener, v, pjp);
            }
        }
    }
}
