/*
 * Closes a CustomDialog when a click on it passes ClickFilter. onClick turns the clicked view into
 * an AspectJ join point, using a static part built once as the class loads. onClickAround checks
 * that view and then calls dismissDialog. The constructor stores the activity and the dialog, and
 * only the dialog is used when the click goes through.
 */
package com.elneren.xiaoheihe;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// onClick 由 AspectJ 织入，经 ClickFilter 过滤后才执行实际逻辑
class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Set once by the static block. The null initializer comes first in the text and runs before
     * it, so the prepared value survives.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MainActivity mainActivity;
    final CustomDialog dialog;

    static {
        initStaticPart();
    }

    DismissDialogClickListener(MainActivity mainActivity, CustomDialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MainActivity.java", DismissDialogClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.MainActivity$16", "android.view.View", "v", "", "void"), 1550);
    }

    @Override
    public void onClick(View v) {
        // v is the only argument in the join point and the value onClickAround filters.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void dismissDialog(DismissDialogClickListener dismissDialogClickListener, View v, JoinPoint joinPoint){
        // The dialog is dismissed whichever view triggered the click.
        dismissDialogClickListener.dialog.dismiss();
    }

    private static final void onClickAround(DismissDialogClickListener dismissDialogClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, or v is null, the dialog stays open.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // A single argument means dismissDialog is called at most once per click.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    dismissDialog(dismissDialogClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                dismissDialog(dismissDialogClickListener, v, proceedingJoinPoint);
            }
        }
    }

}
