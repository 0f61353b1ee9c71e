/*
 * Closes a share dialog when its button is tapped, but only after the tap passes ClickFilter.
 * onClick builds a join point around the tapped view from a static part created at class load.
 * aroundClick then dismisses the stored CustomDialog once for an allowed view.
 */
package com.elneren.xiaoheihe.utils;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 final class  ShareDismissClickListener implements View.OnClickListener {
     final CustomDialog dialog;

     ShareDismissClickListener(CustomDialog customdialog) {
        super();
        dialog = customdialog;
    }

    private static final void dismissDialog(ShareDismissClickListener shareDismissClickListener, View view, JoinPoint joinPoint) {
        // Neither the tapped view nor the join point is consulted; the dialog held since
        // construction is the one dismissed.
        shareDismissClickListener.dialog.dismiss();
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareDismissClickListener shareDismissClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // With the tapped view as the only argument, dismiss runs at most once per tap. It does
        // not run for a null view or for one that ClickFilter rejects.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    dismissDialog(shareDismissClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    dismissDialog(shareDismissClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        // Builds the shared static part for this class's onClick once, from the static block
        // below.
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareDismissClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$16", "android.view.View", "v", "", "void"), 732);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * The static block above sets this field before the declaration is reached. Since the
     * declaration has no initializer, the value survives.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

     @Override
     public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
