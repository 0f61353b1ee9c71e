/*
 * Handles a tap on the comment-count view in the collapsed editor bar by asking the comments
 * fragment to scroll to its floor options. When findCommentsFragment returns null (no fragment
 * yet, or the first fragment is a different type), the tap does nothing. Each tap passes through
 * an AspectJ join point and ClickFilter.isClickAllowed before this runs.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FragmentRefreshClickListener implements View.OnClickListener {
    /**
     * Static join-point description, created once when the class loads and used by every instance.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    FragmentRefreshClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", FragmentRefreshClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$10", "android.view.View", "v", "", "void"), 698);
    }

    private static final void onClick_aroundBody0(FragmentRefreshClickListener fragmentRefreshClickListener, View v, JoinPoint joinPoint) {
        // findCommentsFragment only checks the first fragment in the manager, so this lookup
        // depends on the pager fragment having been added first.
        CommentsDetailFragment fragment = fragmentRefreshClickListener.activity.findCommentsFragment();
        if (fragment != null) {
            fragment.scrollToFloorOptions();
        }
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(FragmentRefreshClickListener fragmentRefreshClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(fragmentRefreshClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(fragmentRefreshClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The single argument of the join point is the view, so the filter loop runs the body at
        // most once per accepted click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
