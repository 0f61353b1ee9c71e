/*
 * Handles taps on the action text by submitting the current selection through the activity, and
 * does nothing while nothing is selected. onClick builds an AspectJ join point from the static
 * part made once at class load. It checks the tapped view with ClickFilter.isClickAllowed, then
 * calls handleClick, which reads the activity's state and selection lists directly.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NextClickListener implements View.OnClickListener {
    final InterestInitActivity activity;

    NextClickListener(InterestInitActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart pointcut;

    static {
        makePointcut();
    }

    private static void makePointcut() {
        Factory obj = new Factory("InterestInitActivity.java", NextClickListener.class);
        pointcut = obj.makeSJP("method-execution", obj.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.InterestInitActivity$5", "android.view.View", "v", "", "void"), 259);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;

        Object[] roots = linkClosureAndJoinPoint.getArgs(); // get all parameter values of this method
        // The only argument is the clicked view; handleClick runs once, and only if
        // ClickFilter.isClickAllowed accepts it.
        for (Object obj : roots) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(this, v, linkClosureAndJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    handleClick(this, v, linkClosureAndJoinPoint);
                }
            }
        }
    }

    /**
     * Only the options and topic states act; a tap in the hidden or welcome state does nothing. On
     * an options page the request type is the current profile's type, and the server's reply picks
     * the next step. On the topic step the type is always topic.
     */
    private static final void handleClick(NextClickListener handler, View v, JoinPoint joinPoint) {
        if (handler.activity.state == InterestInitActivity.STATE_OPTIONS) {
            // submit selection
            if (!StringUtils.isEmpty(handler.activity.selectedOptions)) {
                // Matches the half-opacity action text: while no option is ticked, a tap sends
                // nothing.
                handler.activity.submitSelection(handler.activity.profiles.get(handler.activity.profileIndex).getType());
            }
        } else if (handler.activity.state == InterestInitActivity.STATE_TOPICS) {
            if (!StringUtils.isEmpty(handler.activity.selectedTopics)) {
                handler.activity.submitSelection("topic");
            }
        }
    }
}
