/*
 * Refreshes the content of a post page, choosing the fragment by PostActivity.postStyle when the
 * click happens. onClick wraps v in a join point from the static pointcut and dispatchClick checks
 * the view with ClickFilter. runClick then refreshes the news fragment, the video fragment, or the
 * comment fragment in every other case. The listener reads only the shared activity and holds no
 * state of its own.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WikiRefreshClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and used by every onClick to build the click's join
     * point.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(WikiRefreshClickListener wikiRefreshClickListener, View v, JoinPoint joinPoint) {
        PostDetailFragment postDetailFragment;
        // The constant comes first, so a null postStyle falls to the last branch instead of
        // throwing.
        if ("post_style_news".equals(wikiRefreshClickListener.postActivity.postStyle)) {
            postDetailFragment = wikiRefreshClickListener.postActivity.getNewsContentFragment();
            if (postDetailFragment != null) {
                postDetailFragment.refresh();
            }
        } else if ("post_style_video".equals(wikiRefreshClickListener.postActivity.postStyle)) {
            postDetailFragment = wikiRefreshClickListener.postActivity.getVideoFragment();
            // Each branch skips the refresh when its getter returns null, so the click may do
            // nothing without any message.
            if (postDetailFragment != null) {
                postDetailFragment.refresh();
            }
        } else {
            // Default branch, reached for any style not matched above.
            postDetailFragment = wikiRefreshClickListener.postActivity.getCommentFragment();
            if (postDetailFragment != null) {
                postDetailFragment.refresh();
            }
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(WikiRefreshClickListener wikiRefreshClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is v, so runClick, and so one refresh, happens at most
        // once per accepted click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(wikiRefreshClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(wikiRefreshClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", WikiRefreshClickListener.class);
        // Describes a public void onClick(View v) method-execution join point, recorded against
        // this class.
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$45", "android.view.View", "v", "", "void"), 3342);
    }

    WikiRefreshClickListener(PostActivity postActivity) {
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
