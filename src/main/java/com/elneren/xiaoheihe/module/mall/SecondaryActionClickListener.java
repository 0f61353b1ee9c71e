/*
 * Click listener that forwards an accepted click to the order detail activity's onSecondaryAction.
 * onClick wraps the clicked view in an AspectJ join point made from a static part prepared once
 * per class. dispatchClick checks each View or tab-item argument with ClickFilter, and
 * performSecondaryAction makes the call.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SecondaryActionClickListener implements View.OnClickListener
{
    /**
     * Static part shared by all instances and filled by the static block when the class loads,
     * before onClick can use it.
     */
    private static JoinPoint.StaticPart joinPoint;
    final MallOrderDetailActivity activity;
    
    static {
        initJoinPoint();
    }
    
    SecondaryActionClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", SecondaryActionClickListener.class);
        SecondaryActionClickListener.joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$15", "android.view.View", "v", "", "void"), 976);
    }
    
    private static final void performSecondaryAction(final SecondaryActionClickListener secondaryActionClickListener, final View view, final JoinPoint joinPoint) {
        // Only the activity's state and handler matter here; the view and join point passed in are
        // not consulted.
        secondaryActionClickListener.activity.onSecondaryAction();
    }
    
    private static final void dispatchClick(final SecondaryActionClickListener secondaryActionClickListener, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so an accepted click calls onSecondaryAction
        // once. A rejected click, or a null view, which fails both instanceof tests, reaches
        // continue and does nothing.
        for (final Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (!ClickFilter.isClickAllowed((View)next)) {
                    continue;
                }
                performSecondaryAction(secondaryActionClickListener, view, proceedingJoinPoint);
            }
            else {
                // A non-View argument is acted on only if it is a tab item whose held view passes
                // the filter. Any other type is skipped.
                if (!(next instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem)next).view)) {
                    continue;
                }
                performSecondaryAction(secondaryActionClickListener, view, proceedingJoinPoint);
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        final SecondaryActionClickListener secondaryActionClickListener = this;
        // Builds a fresh join point per click with this listener as this and target. The next
        // line's cast throws ClassCastException if it is not a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(SecondaryActionClickListener.joinPoint, secondaryActionClickListener, secondaryActionClickListener, view);
        dispatchClick(secondaryActionClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
