/*
 * Click listener that forwards an accepted click to the order detail activity's onTertiaryAction.
 * onClick wraps the clicked view in an AspectJ join point built from a static part created once at
 * class load. dispatchClick checks each View or tab-item argument with ClickFilter, and
 * performTertiaryAction makes the call.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TertiaryActionClickListener implements View.OnClickListener {

    /**
     * Set by initJoinPoint inside the static block, so every onClick sees it already built.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoint();
    }

    TertiaryActionClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", TertiaryActionClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$39", "android.view.View", "v", "", "void"), 1818);
    }

    private static final void performTertiaryAction(final TertiaryActionClickListener this$0, final View view, final JoinPoint joinPoint) {
        // The behaviour is owned by the activity, so changing the button's effect means editing
        // onTertiaryAction.
        this$0.activity.onTertiaryAction();
    }

    private static final void dispatchClick(final TertiaryActionClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // The argument list holds only the clicked view, so onTertiaryAction runs at most once per
        // click. If the filter rejects the view, or the view is null, the loop ends without any
        // call.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    performTertiaryAction(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                // Tab items are filtered by the view they hold, so they follow the same rule as
                // plain views.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    performTertiaryAction(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final TertiaryActionClickListener tertiaryActionClickListener = this;
        // The same listener is passed as this and target. The cast below throws ClassCastException
        // if the returned join point is not a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(TertiaryActionClickListener.joinPoint, tertiaryActionClickListener, tertiaryActionClickListener, view);
        dispatchClick(tertiaryActionClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
