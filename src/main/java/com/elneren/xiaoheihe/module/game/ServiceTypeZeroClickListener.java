/*
 * Asks the owning dialog to open a service of type "0" for a captured target id when the entry is
 * clicked, after a click filter accepts the click. onClick makes a join point from the static part
 * that the class initializer builds. aroundOnClick checks each argument with ClickFilter, and
 * runOnClick calls the owner's openServiceType. Its twin, ServiceTypeOneClickListener, differs
 * only in passing type "1".
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceTypeZeroClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final String targetId;
    final GameStorePurchaseDialogFragment owner;

    ServiceTypeZeroClickListener(GameStorePurchaseDialogFragment owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View view) {
        // The join point carries only the clicked view as its argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", ServiceTypeZeroClickListener.class);
        // Registers onClick as a method-execution signature; the strings and number are passed as
        // they stand.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$16", "android.view.View", "v", "", "void"), 1002);
    }

    private static final void runOnClick(ServiceTypeZeroClickListener listener, View view, JoinPoint joinPoint) {
        // The type is the fixed string "0"; the target id was fixed when the listener was created.
        listener.owner.openServiceType("0", listener.targetId);
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(ServiceTypeZeroClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With one view argument, openServiceType runs at most once per click, and a null view
        // leaves the click without effect.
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
        // Assigns clickJoinPoint at class load, ahead of any click.
        initJoinPoints();
    }
}
