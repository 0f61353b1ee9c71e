/*
 * Starts the bundle purchase when the claim button is tapped, if the click filter allows the tap.
 * onClick turns the tapped view into a join point from the static JP, and aroundPurchaseClick
 * checks it with ClickFilter. performPurchase then calls the fragment's purchase with the bundle
 * id, which shows the spinner and sends the request.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class PurchaseClickListener implements View.OnClickListener {
    final MallPurchaseMobileBundleDialogFragment fragment;

    PurchaseClickListener(MallPurchaseMobileBundleDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performPurchase(PurchaseClickListener purchaseClickListener, View view, JoinPoint joinPoint) {
        // Reads bundleObj from the fragment at click time, so it must already be set from the
        // arguments; the request and its result handling live in purchase.
        purchaseClickListener.fragment.purchase(purchaseClickListener.fragment.bundleObj.getId());
    }

    // Runs the click only for the views the click filter lets through
    private static final void aroundPurchaseClick(PurchaseClickListener purchaseClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        Object[] objects = joinPoint1.getArgs();
        // onClick passes v as the only argument, so at most one purchase request starts per click.
        // It starts only when ClickFilter.isClickAllowed returns true for v.
        for (Object o : objects) {
            if (o instanceof View) {
                View v = (View) o;
                if (ClickFilter.isClickAllowed(v)) {
                    performPurchase(purchaseClickListener, view, joinPoint1);
                }
            } else if (o instanceof TabItem) {
                TabItem tabItem = (TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    performPurchase(purchaseClickListener, view, joinPoint1);
                }
            }
        }
    }

    /**
     * Built once when the class loads and reused as the static part of each click's join point.
     */
    private static JoinPoint.StaticPart JP;

    static {
        init_PJPs();
    }

    private static void init_PJPs() {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("MallPurchaseMobileBundleDialogFragment.java", PurchaseClickListener.class);
        JP = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallPurchaseMobileBundleDialogFragment$3", "android.view.View", "v", "", "void"), 184);
    }

    @Override
    public void onClick(View v) {
        // The view is the only argument, so getArgs in aroundPurchaseClick yields exactly this one
        // element.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(JP, this, this, v);
        aroundPurchaseClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
