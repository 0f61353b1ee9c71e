/*
 * Starts a LinkRouter route when a tap on the order detail screen passes ClickFilter. onClick
 * turns the tapped view into an AspectJ join point from the static part prepared at class load.
 * dispatchClick checks that view, and performClick builds and starts the route.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class TipDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    TipDialogClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", TipDialogClickListener.class);
        // Prepared once in the static initializer; its signature strings are never read here.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$11", "android.view.View", "v", "", "void"), 845);
    }

    private static final void performClick(TipDialogClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        // The builder gets the context, a true flag and type 8, then starts. No order data goes
        // with it.
        LinkRouter.builder(thisObj.activity.mContext, true).setType(8).start();
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(TipDialogClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
        for (Object obj : thisAspectInstance.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (ClickFilter.isClickAllowed(view)) {
                    performClick(thisObj, v, thisAspectInstance);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(thisObj, v, thisAspectInstance);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only v is wrapped as an argument, so each tap checks exactly one view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
