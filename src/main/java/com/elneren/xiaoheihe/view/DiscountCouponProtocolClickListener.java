/*
 * Click handler for a coupon in the discount coupon dialog that opens that coupon's protocol
 * string through LinkRouter, using the dialog builder's context. onClick builds a join point
 * around the clicked view from a static part created at class load and passes it to dispatchClick.
 * dispatchClick calls handleClick only when ClickFilter.isClickAllowed accepts the view. Each
 * instance is bound to one builder and one coupon.
 */
package com.elneren.xiaoheihe.view;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.mall.DiscountCouponInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DiscountCouponProtocolClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and assigned in the static block before any onClick can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DiscountCouponDialogBuilder builder;
    /**
     * The coupon whose protocol string this listener opens; it is fixed for the listener's life.
     */
    final DiscountCouponInfo coupon;

    static {
        initJoinPoints();
    }

    DiscountCouponProtocolClickListener(DiscountCouponDialogBuilder discountCouponDialogBuilder, DiscountCouponInfo discountCouponInfo) {
        this.builder = discountCouponDialogBuilder;
        this.coupon = discountCouponInfo;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", DiscountCouponProtocolClickListener.class);
        // Built once and reused for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$19$1", "android.view.View", "v", "", "void"), 553);
    }

    private static final void handleClick(DiscountCouponProtocolClickListener discountCouponProtocolClickListener, View view, JoinPoint joinPoint) {
        // The protocol string is read from the coupon at click time, and the builder only supplies
        // the context.
        LinkRouter.openProtocol(discountCouponProtocolClickListener.builder.context, discountCouponProtocolClickListener.coupon.getProtocol());
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(DiscountCouponProtocolClickListener discountCouponProtocolClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the only argument, so one accepted click opens the link once.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(discountCouponProtocolClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(discountCouponProtocolClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both the this object and the target of the join point.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
