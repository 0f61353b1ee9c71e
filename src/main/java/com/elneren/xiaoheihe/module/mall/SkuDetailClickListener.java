/*
 * Opens the product detail screen for one SKU when clicked, if ClickFilter allows the click.
 * onClick wraps the view in a new AspectJ join point from a static part shared by all instances.
 * checkClickAspect then calls openSkuDetail for each allowed argument. The SKU is fixed when the
 * listener is made, so each product row needs its own instance.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SkuDetailClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;
    /**
     * Supplies the SKU id and the getH_src value read on each click; both come from this object,
     * not from the activity's order.
     */
    final MallSkuObj sku;

    SkuDetailClickListener(MallOrderDetailActivity activity, MallSkuObj sku) {
        this.activity = activity;
        this.sku = sku;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", SkuDetailClickListener.class);
        // Describes a public void onClick with one View parameter v; the trailing number is passed
        // through as given.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$28", "android.view.View", "v", "", "void"),
                1406);
    }

    private static final void openSkuDetail(SkuDetailClickListener listener, View v, JoinPoint point) {
        // The intent is built from the activity context, the SKU id and the getH_src value, and
        // the activity then starts it.
        listener.activity.startActivity(MallProductDetailActivity.createIntent(listener.activity.context, listener.sku.getSku_id(),listener.sku.getH_src()));
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(SkuDetailClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // makeJP received only v, so at most one detail screen opens per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    openSkuDetail(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    openSkuDetail(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(SkuDetailClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
