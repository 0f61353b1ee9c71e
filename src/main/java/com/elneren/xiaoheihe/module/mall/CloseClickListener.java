/*
 * Closes the purchase dialog when its close icon is tapped, but only when a click filter lets the
 * tap through. onClick wraps the tapped view in a join point built from the static part JP and
 * hands it to aroundCloseClick. That method reads the arguments back out, checks each one with
 * ClickFilter and calls closeDialog, which dismisses the fragment held in the field.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class CloseClickListener implements View.OnClickListener {
    /**
     * Fragment whose dialog this listener dismisses; the constructor sets it once and every click
     * uses it.
     */
    final MallPurchaseMobileBundleDialogFragment fragment;

    CloseClickListener(MallPurchaseMobileBundleDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static final void closeDialog(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
        closeClickListener.fragment.dismiss();
    }

    // Runs the click only for the views the click filter lets through
    private static final void aroundCloseClick(CloseClickListener closeClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        Object[] objects = joinPoint1.getArgs();
        // onClick passes v as the only argument, so this loop sees one View. It calls closeDialog
        // at most once per click, when ClickFilter.isClickAllowed returns true for it.
        for (Object o : objects) {
            if (o instanceof View) {
                View v = (View) o;
                if (ClickFilter.isClickAllowed(v)) {
                    closeDialog(closeClickListener, view, joinPoint1);
                }
            } else if (o instanceof TabItem) {
                TabItem tabItem = (TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    closeDialog(closeClickListener, view, joinPoint1);
                }
            }
        }
    }

    /**
     * Static description of the onClick execution, built once by the static initializer so each
     * onClick call reuses it instead of creating one per tap.
     */
    private static JoinPoint.StaticPart JP;

    static {
        init_PJPs();
    }

    private static void init_PJPs() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallPurchaseMobileBundleDialogFragment.java", CloseClickListener.class);
        JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallPurchaseMobileBundleDialogFragment$1", "android.view.View", "v", "", "void"), 78);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, and v as its only
        // argument, which is what getArgs returns inside aroundCloseClick.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(JP, this, this, v);
        aroundCloseClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
