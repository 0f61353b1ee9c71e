/*
 * Click listener that either submits the order or asks for the agreement, depending on two checks
 * read from the order detail activity. onClick wraps the clicked view in an AspectJ join point
 * made from a static part built once at class load. dispatchClick passes each View or tab-item
 * argument through ClickFilter, and performConditionalAction picks the branch.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ConditionalActionClickListener implements View.OnClickListener {

    /**
     * Filled by initJoinPoint in the static block. Each onClick reuses it to build a fresh join
     * point.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoint();
    }

    ConditionalActionClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", ConditionalActionClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$8", "android.view.View", "v", "", "void"), 724);
    }

    private static final void performConditionalAction(final ConditionalActionClickListener this$0, final View view, final JoinPoint joinPoint) {
        // Both checks must pass to submit. If the order is agreed but payment is not ready,
        // control falls to requestAgreement, and the same happens when it is not agreed. Because
        // of short-circuit evaluation, isPaymentReady is skipped when isAgreed returns false.
        if (this$0.activity.isAgreed() && this$0.activity.isPaymentReady()) {
            this$0.activity.submitOrder();
        }
        else {
            this$0.activity.requestAgreement();
        }
    }

    private static final void dispatchClick(final ConditionalActionClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // A rejected click or a null view matches no branch, so neither submitOrder nor
        // requestAgreement runs. An accepted click runs exactly one of them, because only the
        // clicked view is in the arguments.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    performConditionalAction(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    performConditionalAction(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final ConditionalActionClickListener conditionalActionClickListener = this;
        // The listener serves as both this and target. The view is the single argument, and the
        // cast below requires the returned join point to be a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(ConditionalActionClickListener.joinPoint, conditionalActionClickListener, conditionalActionClickListener, view);
        dispatchClick(conditionalActionClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
