/*
 * Steps the interest setup screen back one screen when the back icon is tapped, following the same
 * rules as the activity's onBackPressed. onClick wraps each tap in an AspectJ join point and
 * checks the tapped view with ClickFilter.isClickAllowed. Only then does handleClick run, reading
 * and changing the activity's state, profiles and profileIndex directly.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    final InterestInitActivity activity;

    BackClickListener(InterestInitActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once when the class loads and shared by every instance to make each tap's join point.
     */
    private static JoinPoint.StaticPart pointcut;

    static {
        makePointcut();
    }

    private static void makePointcut() {
        Factory obj = new Factory("InterestInitActivity.java", BackClickListener.class);
        pointcut = obj.makeSJP("method-execution", obj.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.InterestInitActivity$6", "android.view.View", "view", "", "void"), 274);
    }

    @Override
    public void onClick(View v) {
        // This listener is passed as both this and target, and v is the only argument, so getArgs
        // below yields just v.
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
     * The cases are checked in order. From the topic grid it returns to the current options page
     * with a backward transition. On a later options page it drops the newest profile, steps
     * profileIndex back, rebinds that page and slides back to it. On the first page it closes the
     * activity. Example: with profileIndex 2, profile 2 is removed, the index becomes 1 and page 1
     * slides back in.
     */
    private static final void handleClick(BackClickListener handler, View v, JoinPoint joinPoint) {
        if (handler.activity.state == InterestInitActivity.STATE_TOPICS) {
            handler.activity.state = InterestInitActivity.STATE_OPTIONS;
            handler.activity.transitionTo(true);
        } else if (handler.activity.profileIndex != 0) {
            handler.activity.profiles.remove(handler.activity.profileIndex);
            handler.activity.profileIndex--;
            handler.activity.showCurrentOptions();

            handler.activity.animateSwitch(false);
        } else {
            handler.activity.finish();
        }
    }
}
