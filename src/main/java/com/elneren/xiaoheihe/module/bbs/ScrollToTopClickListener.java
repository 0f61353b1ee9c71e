/*
 * Scrolls the visible post page back to the top and resets the page header to content mode.
 * onClick builds a join point around v, dispatchClick lets it through only if ClickFilter accepts
 * the view, and runClick then works on PostActivity's pager. It reads the pager's current item and
 * writes scrollDistance, the app bar state and titleMode on the shared activity.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ScrollToTopClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists, so onClick never builds a join
     * point from a null description.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(ScrollToTopClickListener scrollToTopClickListener, View v, JoinPoint joinPoint) {
        // Asks the pager adapter for the item at the ViewPager's current position, which yields
        // the fragment shown on the visible page.
        Object item = scrollToTopClickListener.postActivity.pagerAdapter.instantiateItem(scrollToTopClickListener.postActivity.mViewPager, scrollToTopClickListener.postActivity.mViewPager.getCurrentItem());
        // If the current page is not a PostDetailFragment, nothing happens: no scroll, no title
        // change and no app bar change.
        if (item instanceof PostDetailFragment) {
            ((PostDetailFragment) item).scrollToTop();
            // Resets the scroll tracking to match the scroll-to-top, so that scrollDistance agrees
            // with the list position it now shows.
            scrollToTopClickListener.postActivity.scrollDistance = 0;
            scrollToTopClickListener.postActivity.mAppBarLayout.setExpanded(true);
            scrollToTopClickListener.postActivity.titleMode = "title_mode_content";
            // updateTitle is called only after titleMode has been set to "title_mode_content", so
            // it runs with the new mode in place.
            scrollToTopClickListener.postActivity.updateTitle();
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(ScrollToTopClickListener scrollToTopClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only argument, so runClick runs at most once; a null or rejected view leaves
        // the page as it was.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(scrollToTopClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(scrollToTopClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", ScrollToTopClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$15", "android.view.View", "v", "", "void"), 1326);
    }

    ScrollToTopClickListener(PostActivity postActivity) {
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
