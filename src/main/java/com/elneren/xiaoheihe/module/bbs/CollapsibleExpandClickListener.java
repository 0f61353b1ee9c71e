/*
 * Toggles a CollapsibleView on an allowed click and then gives the item view a new listener that
 * opens the related goods through the activity. Each click builds an AspectJ join point from a
 * static part made once at class load. The advice runs the body at most once, for the clicked
 * view, when ClickFilter allows it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.CollapsibleView;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CollapsibleExpandClickListener implements View.OnClickListener {
    final PostActivity activity;
    final CollapsibleView collapsible;
    final View itemView;
    /**
     * All four fields are fixed at construction; the listener installed on itemView reads activity
     * and relatedGoods back through this object.
     */
    final RelatedGoodsInfo relatedGoods;

    CollapsibleExpandClickListener(PostActivity activity,
                                    CollapsibleView collapsible,
                                    View itemView,
                                    RelatedGoodsInfo relatedGoods) {
        this.activity = activity;
        this.collapsible = collapsible;
        this.itemView = itemView;
        this.relatedGoods = relatedGoods;
    }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", CollapsibleExpandClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$6",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                745);
    }

    private static final void collapseAndBindClick(CollapsibleExpandClickListener guard, View v, JoinPoint joinPoint) {
        guard.collapsible.toggle();
        // Replaces whatever listener itemView had, so later taps on itemView open the related
        // goods; every allowed click allocates a fresh CollapsibleItemClickListener tied to this
        // instance.
        guard.itemView.setOnClickListener(new CollapsibleItemClickListener(guard));
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(CollapsibleExpandClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // With v as the sole argument, a null v or a rejected view skips both the toggle and the
        // rebinding.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    collapseAndBindClick(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    collapseAndBindClick(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Assigned in the static block above; it must stay without an initializer, which would
     * otherwise reset it after that block.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
