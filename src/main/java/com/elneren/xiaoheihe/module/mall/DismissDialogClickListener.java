/*
 * Click listener that closes a content dialog, held since construction, once a click filter lets
 * the click through. onClick wraps the view in an AspectJ join point built from a class-wide
 * static part. dispatchClick checks each View or tab-item argument with ClickFilter, and
 * dismissDialog closes the dialog only if it exists and is showing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 关闭弹窗的点击监听器。
 */
class DismissDialogClickListener implements View.OnClickListener {

    /**
     * Set once by the static block at class load and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;
    /**
     * The dialog to close. It may be null, which dismissDialog tolerates.
     */
    final ContentDialog dialog;

    static {
        initJoinPoint();
    }

    DismissDialogClickListener(final MallOrderDetailActivity activity, final ContentDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", DismissDialogClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$60", "android.view.View", "v", "", "void"), 2580);
    }

    private static final void dismissDialog(final DismissDialogClickListener this$0, final View view, final JoinPoint joinPoint) {
        // The null and isShowing guards turn a repeat or late click into a no-op, instead of
        // calling dismiss on a missing or already hidden dialog.
        if (this$0.dialog != null && this$0.dialog.isShowing()) {
            this$0.dialog.dismiss();
        }
    }

    private static final void dispatchClick(final DismissDialogClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // One click carries one view argument, so dismissDialog is reached at most once per click.
        // A filtered click or a null view leaves the dialog open.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    dismissDialog(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    dismissDialog(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final DismissDialogClickListener dismissDialogClickListener = this;
        // Builds the per-click join point with this listener as this and target and the view as
        // its only argument. The next line's cast throws if the result is not a
        // ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(DismissDialogClickListener.joinPoint, dismissDialogClickListener, dismissDialogClickListener, view);
        dispatchClick(dismissDialogClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
