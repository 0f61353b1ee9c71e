/*
 * Starts a LinkRouter navigation when a click passes ClickFilter, handing it the object returned
 * by SellerCardBinder.Companion.newInstance(true) and type 2. onClick builds a join point around
 * the clicked view from the static part prepared at class load, and aroundClick runs performClick
 * only for an allowed view. The shared WritePostActivity contributes only its context.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.search.page.SellerCardBinder;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchPageListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    SearchPageListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", SearchPageListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$16", "android.view.View", "v", "", "void"), 757);
    }

    private static final void performClick(SearchPageListener listener, View view, JoinPoint point) {
        // setType is chained between with and start, so the type is set on the router before start
        // is called; a fresh object from newInstance is created on every allowed click.
        LinkRouter.with(listener.activity.context, SellerCardBinder.Companion.newInstance(true)).setType(2).start();
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(SearchPageListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // v is the sole argument, so one click yields at most one navigation.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
