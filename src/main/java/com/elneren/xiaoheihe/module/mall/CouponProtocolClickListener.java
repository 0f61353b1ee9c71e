/*
 * Opens the order's coupon-center protocol link when a tap passes ClickFilter. onClick wraps the
 * tapped view into an AspectJ join point from the shared static part. dispatchClick checks the
 * view with ClickFilter and then calls performClick, which reads the link from the activity's
 * order.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class CouponProtocolClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    CouponProtocolClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", CouponProtocolClickListener.class);
        // Created once when the class loads; each tap reuses it to build its join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$36", "android.view.View", "v", "", "void"), 1745);
    }

    private static final void performClick(CouponProtocolClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        // The link is read from mOrder at tap time, so mOrder must be set by then. It goes
        // straight to LinkRouter.openProtocol with no empty check, unlike the activation link in
        // the cdkey listener.
        LinkRouter.openProtocol(thisObj.activity.mContext, thisObj.activity.mOrder.getCoupon_center_protocol());
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(CouponProtocolClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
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
        // v is the join point's single argument and the view that ClickFilter judges.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
