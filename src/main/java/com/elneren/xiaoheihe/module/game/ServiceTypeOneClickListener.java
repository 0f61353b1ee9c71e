/*
 * Asks the owning dialog to open a service of type "1" for a captured target id when the entry is
 * clicked, after a click filter accepts the click. onClick makes a join point from the static part
 * built at class load. aroundOnClick checks each argument with ClickFilter, and runOnClick calls
 * the owner's openServiceType. ServiceTypeZeroClickListener does the same with type "0".
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceTypeOneClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final String targetId;
    final GameStorePurchaseDialogFragment owner;

    ServiceTypeOneClickListener(GameStorePurchaseDialogFragment owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", ServiceTypeOneClickListener.class);
        // Describes onClick as a method-execution join point; the signature strings and number go
        // to the factory unchanged.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$15", "android.view.View", "v", "", "void"), 995);
    }

    private static final void runOnClick(ServiceTypeOneClickListener listener, View view, JoinPoint joinPoint) {
        // The type is the fixed string "1" and the target id comes from construction time.
        listener.owner.openServiceType("1", listener.targetId);
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(ServiceTypeOneClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so openServiceType runs at most once per
        // click; a null view runs nothing.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    runOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                runOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Fills clickJoinPoint when the class loads, before onClick reads it.
        initJoinPoints();
    }
}
