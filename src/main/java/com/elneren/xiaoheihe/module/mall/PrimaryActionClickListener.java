/*
 * Click listener that forwards an accepted click to the order detail activity's onPrimaryAction.
 * onClick wraps the clicked view in an AspectJ join point built from a static part created once at
 * class load. dispatchClick checks each View or tab-item argument with ClickFilter, and
 * performPrimaryAction makes the call.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PrimaryActionClickListener implements View.OnClickListener {

    /**
     * Assigned by initJoinPoint in the static block, so it is ready before the first click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoint();
    }

    PrimaryActionClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", PrimaryActionClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$38", "android.view.View", "v", "", "void"), 1789);
    }

    private static final void performPrimaryAction(final PrimaryActionClickListener this$0, final View view, final JoinPoint joinPoint) {
        // All the work lives in the activity, so changing what the primary button does means
        // changing onPrimaryAction, not this listener.
        this$0.activity.onPrimaryAction();
    }

    private static final void dispatchClick(final PrimaryActionClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // onClick supplies only the clicked view, so onPrimaryAction runs at most once per click.
        // If the filter rejects the view, or the view is null, nothing happens.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    performPrimaryAction(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                // A tab item is judged by the view it wraps, so tab clicks obey the same filter as
                // plain views.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    performPrimaryAction(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final PrimaryActionClickListener primaryActionClickListener = this;
        // The same object is passed as this and target. The cast below requires the returned join
        // point to also be a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(PrimaryActionClickListener.joinPoint, primaryActionClickListener, primaryActionClickListener, view);
        dispatchClick(primaryActionClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
