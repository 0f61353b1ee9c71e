/*
 * Routes to the /me/data/collection path when its view is clicked. onClick wraps the click in an
 * AspectJ join point, and aspectOnClick keeps only the arguments that ClickFilter allows.
 * openCollection then routes through LinkRouter using the fragment's context.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class CollectionClickListener implements View.OnClickListener {
    /**
     * Null until the static initializer runs; every instance reads the same value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    CollectionClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", CollectionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$24", "android.view.View", "v", "", "void"), 970);
    }

    /**
     * Only the fragment's mContext is read. The route path is fixed, so every allowed click goes
     * to the same destination.
     */
    private static final void openCollection(CollectionClickListener collectionClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        LinkRouter.route(collectionClickListener.fragment.mContext, "/me/data/collection");
    }

    private static final void aspectOnClick(CollectionClickListener collectionClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // With the single view argument from onClick, a click that ClickFilter rejects does
            // nothing at all.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openCollection(collectionClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    openCollection(collectionClickListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new join point is built per click from the shared static part, so no click state is
        // kept between calls.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
