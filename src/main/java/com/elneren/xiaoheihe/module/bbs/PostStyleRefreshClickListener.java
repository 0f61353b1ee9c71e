/*
 * Refreshes the fragment that matches the activity's post style when a click passes ClickFilter:
 * the news content fragment, the video fragment, or, for any other style, the comment fragment.
 * onClick builds an AspectJ join point from a static part made at class load. The advice runs the
 * refresh at most once per click.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PostStyleRefreshClickListener implements View.OnClickListener {
    final PostActivity activity;

    PostStyleRefreshClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", PostStyleRefreshClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$22",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2091);
    }

    private static final void performStyleRefresh(PostStyleRefreshClickListener guard, View v, JoinPoint joinPoint) {
        // Comparing with the constant on the left lets a null postStyle fall through to the
        // comment fragment without throwing; for example, postStyle "post_style_video" skips this
        // branch and refreshes the video fragment.
        if ("post_style_news".equals(guard.activity.postStyle)) {
            PostDetailFragment fragment = guard.activity.getNewsContentFragment();
            // When the getter yields null the refresh is skipped silently; the other two branches
            // behave the same way.
            if (fragment != null) fragment.refresh();
        } else if ("post_style_video".equals(guard.activity.postStyle)) {
            PostDetailFragment fragment = guard.activity.getVideoFragment();
            if (fragment != null) fragment.refresh();
        } else {
            PostDetailFragment fragment = guard.activity.getCommentFragment();
            if (fragment != null) fragment.refresh();
        }
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(PostStyleRefreshClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // With v the sole argument, a null or rejected view refreshes nothing.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    performStyleRefresh(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    performStyleRefresh(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Set in the static block above; it carries no initializer, since one would run after that
     * block and wipe it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
