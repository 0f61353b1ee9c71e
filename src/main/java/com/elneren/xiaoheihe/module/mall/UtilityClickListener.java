/*
 * Click listener that calls ResourceUtils.performUtility with the order detail activity's context
 * once a click filter accepts the click. onClick wraps the clicked view in an AspectJ join point
 * made from a static part prepared once per class. dispatchClick checks each View or tab-item
 * argument with ClickFilter, and performUtilityAction makes the call.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UtilityClickListener implements View.OnClickListener
{
    /**
     * Shared static part, filled by the static block at class load before any click can read it.
     */
    private static JoinPoint.StaticPart joinPoint;
    final MallOrderDetailActivity activity;
    
    static {
        initJoinPoint();
    }
    
    UtilityClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", UtilityClickListener.class);
        UtilityClickListener.joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$14", "android.view.View", "v", "", "void"), 958);
    }
    
    private static final void performUtilityAction(final UtilityClickListener utilityClickListener, final View view, final JoinPoint joinPoint) {
        // Only the activity's context is passed, so the result does not depend on which view was
        // clicked.
        ResourceUtils.performUtility(utilityClickListener.activity.mContext);
    }
    
    private static final void dispatchClick(final UtilityClickListener utilityClickListener, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // onClick supplies just the clicked view, so performUtility runs at most once per accepted
        // click. A rejected or null view reaches continue and nothing is called.
        for (final Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (!ClickFilter.isClickAllowed((View)next)) {
                    continue;
                }
                performUtilityAction(utilityClickListener, view, proceedingJoinPoint);
            }
            else {
                // Any argument that is neither a View nor a tab item whose view passes the filter
                // is skipped.
                if (!(next instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem)next).view)) {
                    continue;
                }
                performUtilityAction(utilityClickListener, view, proceedingJoinPoint);
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        final UtilityClickListener utilityClickListener = this;
        // Builds the per-click join point with this listener as this and target and the view as
        // its single argument. The next line's cast relies on it being a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(UtilityClickListener.joinPoint, utilityClickListener, utilityClickListener, view);
        dispatchClick(utilityClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
