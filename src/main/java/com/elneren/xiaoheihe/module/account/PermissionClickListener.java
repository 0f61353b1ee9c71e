/*
 * Requests a permission and then starts a QR scan when a click passes the click filter. onClick
 * builds an AspectJ join point from the static part set up at class load and passes it to
 * aroundClick, which calls requestPermission for each allowed argument. requestPermission hands
 * PermissionUtils.request a PermissionGrantCallback tied to this listener. That callback's
 * onResult starts the scan on the fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.permission.PermissionHelper.PermissionUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class PermissionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    PermissionClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", PermissionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$1", "android.view.View", "v", "", "void"), 260);
    }

    private static final void requestPermission(PermissionClickListener listener, View view, JoinPoint joinPoint) {
        // The fragment's mContext must be an AppCompatActivity or the cast throws
        // ClassCastException. The scan starts only later, inside the callback.
        PermissionUtils.request((AppCompatActivity) listener.fragment.mContext, new PermissionGrantCallback(listener));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(PermissionClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Allowed arguments are View instances, or EZTabLayout tab items whose view passes the
        // filter; anything else is skipped.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    requestPermission(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                requestPermission(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
