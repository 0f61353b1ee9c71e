/*
 * Handles a tap on the middle thumb control of a post detail screen. onClick wraps the tapped view
 * in an AspectJ join point, and aroundClick lets ClickFilter decide whether the tap goes through.
 * onThumbMiddleClick then logs an analytics event and calls the fragment's refreshThumbMiddle.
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

class ThumbMiddleClickListener implements View.OnClickListener {
    /**
     * Fragment that supplies the activity for tracking and the refreshThumbMiddle call.
     */
    final PostDetailFragment fragment;

    ThumbMiddleClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is the only join point argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // The static part is created once at class load, before any onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", ThumbMiddleClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$75", "android.view.View", "view", "", "void"), 3189);
    }

    private static final void onThumbMiddleClick(ThumbMiddleClickListener outerThis, final View view, JoinPoint clickJoinPoint) {
        // Logged before the refresh, so the event is recorded even if refreshThumbMiddle throws.
        ResourceUtils.trackEvent(outerThis.fragment.activity, "commu_thumbmiddle_click");
        outerThis.fragment.refreshThumbMiddle();
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final ThumbMiddleClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A single view argument means onThumbMiddleClick runs at most once per tap. A null view
        // is skipped.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onThumbMiddleClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onThumbMiddleClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
