/*
 * Opens the related goods held by a RelatedGoodsBinder through that binder's activity, when a
 * click passes ClickFilter. onClick wraps the click in an AspectJ join point built from a static
 * part set up at class load. The advice runs the body once for an allowed view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RelatedGoodsItemClickListener implements View.OnClickListener {
    /**
     * Both the activity and the related goods are read from this binder when the click runs, not
     * when the listener is built.
     */
    final RelatedGoodsBinder binder;

    RelatedGoodsItemClickListener(RelatedGoodsBinder binder) { this.binder = binder; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", RelatedGoodsItemClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$7$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                762);
    }

    private static final void openRelatedGoodsFromBinder(RelatedGoodsItemClickListener guard, View v, JoinPoint joinPoint) {
        guard.binder.activity.openRelatedGoods(guard.binder.relatedGoods);
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(RelatedGoodsItemClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // v is the only argument, so a null v or a filtered view opens nothing.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    openRelatedGoodsFromBinder(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    openRelatedGoodsFromBinder(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Filled by the static block above; an initializer here would run after it and replace the
     * value.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast depends on Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
