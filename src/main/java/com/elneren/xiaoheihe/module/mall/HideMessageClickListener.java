/*
 * Hides the activity's message view when a tap on the order detail screen passes ClickFilter.
 * onClick wraps the tapped view in an AspectJ join point built from the static part prepared at
 * class load. dispatchClick checks that view and calls performClick, which changes only
 * mMessageView's visibility.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class HideMessageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    HideMessageClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", HideMessageClickListener.class);
        // Made once when the class is initialized; only the join point's arguments are used later.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$5", "android.view.View", "v", "", "void"), 603);
    }

    private static final void performClick(HideMessageClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        // The view leaves the layout instead of only turning invisible, so the
        // space it took collapses. Nothing here shows it again.
        thisObj.activity.mMessageView.setVisibility(View.GONE);
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(HideMessageClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
        // The single argument is either a View, checked directly, or a tab item, whose view is
        // checked instead.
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
        // v is put into the join point as its only argument, so one view is examined per tap.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
