/*
 * Handles a click on a MehomefragmentV2 view by first building an AspectJ join point for onClick
 * and then passing it through a click filter before any work runs. onClick creates the join point
 * from the static part prepared once when the class loads. aroundClick checks each argument with
 * ClickFilter. Only for an allowed argument does runCheckedAction look up the user type of the
 * fragment's mUserId through AccountUtils, and it calls handleUserState when that type is 0.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class BlockCheckClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set by the static initializer, so it is ready before any
     * instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    BlockCheckClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", BlockCheckClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$6", "android.view.View", "v", "", "void"), 444);
    }

    private static final void runCheckedAction(BlockCheckClickListener listener, View view, JoinPoint joinPoint) {
        // Only user type 0 leads to handleUserState; any other type makes the click do nothing.
        if (AccountUtils.getUserType(listener.fragment.mUserId) == 0) {
            listener.fragment.handleUserState();
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(BlockCheckClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    runCheckedAction(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                runCheckedAction(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        // The join point carries this listener as both this and target, with the clicked view as
        // its single argument.
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
