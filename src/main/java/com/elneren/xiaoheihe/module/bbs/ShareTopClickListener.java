/*
 * Shares the video post from the top bar. onClick wraps v in a join point from the static
 * pointcut, dispatchClick runs the click only when ClickFilter accepts the view, and runClick logs
 * a tracking event and asks the video fragment to share. The listener keeps no state of its own
 * beyond the PostActivity reference.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShareTopClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer; every instance passes the same description to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(ShareTopClickListener shareTopClickListener, View v, JoinPoint joinPoint) {
        // The event is logged before the fragment lookup, so it is recorded even when no video
        // fragment exists and nothing is shared.
        ResourceUtils.trackEvent(shareTopClickListener.postActivity.context, "commu_sharetop_click");
        PostDetailFragment videoFragment = shareTopClickListener.postActivity.getVideoFragment();
        // A null video fragment makes the click do nothing after tracking.
        if (videoFragment != null) {
            videoFragment.share();
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(ShareTopClickListener shareTopClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, runClick, and so the tracking event, happens at most once
        // per accepted click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(shareTopClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(shareTopClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", ShareTopClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$12", "android.view.View", "v", "", "void"), 1211);
    }

    ShareTopClickListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes this as both the executing object and the target, and v as the single argument
        // that dispatchClick checks.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
