/*
 * Opens the related goods held by the parent expand listener, once a click on the item view passes
 * ClickFilter. The parent installs this listener on its item view. onClick builds an AspectJ join
 * point from a static part created at class load and hands it to the advice, which calls the body
 * at most once.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CollapsibleItemClickListener implements View.OnClickListener {
    /**
     * Source of both the activity and the related goods; its fields are final, so every click uses
     * the values given to the parent's constructor.
     */
    final CollapsibleExpandClickListener parent;

    CollapsibleItemClickListener(CollapsibleExpandClickListener p) { parent = p; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", CollapsibleItemClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$6$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                749);
    }

    private static final void openRelatedGoodsFromCollapsible(CollapsibleItemClickListener guard, View v, JoinPoint joinPoint) {
        guard.parent.activity.openRelatedGoods(guard.parent.relatedGoods);
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(CollapsibleItemClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // Only v is in the argument array: a null v matches neither branch and no goods are
        // opened.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    openRelatedGoodsFromCollapsible(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    openRelatedGoodsFromCollapsible(guard, v, proceedingPoint);
            }
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The ProceedingJoinPoint cast depends on Factory.makeJP returning an implementation of
        // that interface.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
