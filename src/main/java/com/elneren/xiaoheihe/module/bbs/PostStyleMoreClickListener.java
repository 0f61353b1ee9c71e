/*
 * Opens the "more" action of a post or news page, chosen by PostActivity.postStyle at click time.
 * onClick wraps v in a join point and dispatchClick runs the click only after ClickFilter accepts
 * the view. runClick then picks the content fragment that matches the current style. Any other
 * style, including a null one, makes the click do nothing.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PostStyleMoreClickListener implements View.OnClickListener {
    /**
     * Filled in once by initPointcut from the static initializer and reused for every click on
     * every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    /**
     * The parameter name differs from the class but refers to this listener; only its postActivity
     * field is used.
     */
    private static final void runClick(PostStyleMoreClickListener styleRefreshClickListener, View v, JoinPoint joinPoint) {
        PostDetailFragment postContentFragment;
        // The constant comes first, so a null postStyle just matches neither branch; for
        // "post_style_video" both branches fail and the click has no effect.
        if ("post_style_post".equals(styleRefreshClickListener.postActivity.postStyle)) {
            postContentFragment = styleRefreshClickListener.postActivity.getPostContentFragment();
            // The content fragment getter may return null, and then that style's branch is a
            // no-op.
            if (postContentFragment != null) {
                postContentFragment.onMoreClick();
            }
        } else if ("post_style_news".equals(styleRefreshClickListener.postActivity.postStyle)) {
            // The same variable is reused for the news fragment; only one of the two branches runs
            // per click.
            postContentFragment = styleRefreshClickListener.postActivity.getNewsContentFragment();
            if (postContentFragment != null) {
                postContentFragment.onMoreClick();
            }
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(PostStyleMoreClickListener styleRefreshClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is v, so runClick happens at most once per accepted
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(styleRefreshClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(styleRefreshClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", PostStyleMoreClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$13", "android.view.View", "v", "", "void"), 1244);
    }

    PostStyleMoreClickListener(PostActivity postActivity) {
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
