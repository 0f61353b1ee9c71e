/*
 * Click listener for the article submit action. Each click becomes an AspectJ join point holding
 * the clicked view, and the view must pass ClickFilter. The click is then throttled to at most one
 * accepted click per second through the activity's lastSavedTime and needs a logged-in user. After
 * that, the activity is asked for article info, and the ResultCallback validates and submits the
 * article. The join point's static part is built once in the static initializer, before any
 * onClick can read it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$ArticleClickListener implements View.OnClickListener {
    /**
     * Shared by every instance; initJoinPoints sets it once during class initialization.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Must run before any onClick, because makeJP reads onClickJoinPoint.
        initJoinPoints();
    }

    LinkEditActivity$ArticleClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$ArticleClickListener.class);
        // Describes the intercepted method as a public void onClick taking a View named v, which
        // the join point then reports.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$4", "android.view.View", "v", "",
                        "void"), 733);
    }

    private static final void handleClick(LinkEditActivity$ArticleClickListener listener, View view, JoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a stamp of 9500 ms a click at 10000 ms is dropped (500 is not above
        // 1000), while a click at 10600 ms passes and becomes the new stamp.
        if (currentTimeMillis - listener.activity.lastSavedTime > 1000) {
            // The stamp is updated before the login checks, so a click that fails them still
            // restarts the one-second window.
            listener.activity.lastSavedTime = currentTimeMillis;
            // Both checks must pass, and checkLogin gets the activity context.
            if (UserUtils.isLoggedIn() && UserUtils.checkLogin(listener.activity.context)) {
                // The fetch is asynchronous from this method's view: validation and submit happen
                // only when the callback fires.
                listener.activity.getArticleInfo(new LinkEditActivity$ArticleClickListener$ResultCallback(listener));
            }
        }
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$ArticleClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's arguments hold only the clicked view, so handleClick runs at most once
        // per click, and not at all if the view is null or the filter rejects it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This listener is passed as both this and target, and the clicked view is the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The same join point object is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint.
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
