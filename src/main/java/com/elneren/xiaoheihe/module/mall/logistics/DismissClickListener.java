/*
 * Dismisses the logistics dialog when its root view is tapped. Every tap is routed through an
 * AspectJ join point and ClickFilter before the dismiss runs. The static part is built once in the
 * static initializer, each onClick wraps it with the clicked view, and aroundClick decides whether
 * dismissDialog is reached.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the dialog's root view. It calls dismiss on the fragment only when ClickFilter
 * allows the click.
 */
class DismissClickListener implements View.OnClickListener {
    /**
     * Static part for the onClick execution, set by the static initializer so it is ready before
     * the first tap.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LogisticsDialogFragment fragment;

    static {
        ajc$preClinit();
    }

    DismissClickListener(LogisticsDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LogisticsDialogFragment.java", DismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.logistics.LogisticsDialogFragment$1", "android.view.View", "v", "", "void"), 91);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument; aroundClick tests that view against
        // the filter.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void dismissDialog(DismissClickListener clickListener, View v, JoinPoint joinPoint) {
        clickListener.fragment.dismiss();
    }

    // Runs the click body only for arguments that the click filter lets through
    private static final void aroundClick(DismissClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the sole argument, dismissDialog runs at most once per tap, and only if
        // ClickFilter allows v.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    dismissDialog(clickListener, v, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                dismissDialog(clickListener, v, proceedingJoinPoint);
            }
        }
    }
}
