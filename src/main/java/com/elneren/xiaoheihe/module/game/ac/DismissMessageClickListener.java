/*
 * Dismisses the fragment's message banner. When ClickFilter accepts the tap, clearMessage writes
 * this message's time under "dac_message_time" in preferences and hides mVgMessage. onClick builds
 * the join point and onClickAspect filters it before clearMessage runs.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissMessageClickListener implements View.OnClickListener {
    /**
     * Static join-point metadata set once in the static initializer and shared across instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                DismissMessageClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$13", "android.view.View", "v", "", "void"), 654);
    }

    final AcGameDataFragment fragment;
    /**
     * The shown message's time string, saved to preferences exactly as given.
     */
    final String time;

    DismissMessageClickListener(AcGameDataFragment fragment, String time) {
        this.fragment = fragment;
        this.time = time;
    }

    private static final void clearMessage(DismissMessageClickListener clickListener, View v, JoinPoint joinPoint) {
        // The time is stored before the banner is hidden. GONE also frees the banner's layout
        // space, unlike INVISIBLE.
        PrefsUtils.putString("dac_message_time", clickListener.time);
        clickListener.fragment.mVgMessage.setVisibility(View.GONE);
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(DismissMessageClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // With a single view argument, clearMessage runs at most once per tap, and a null view
        // does nothing.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    clearMessage(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    clearMessage(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap gets its own join point, carrying this listener and v as its only argument.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
