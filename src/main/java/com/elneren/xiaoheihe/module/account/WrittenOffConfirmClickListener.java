package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the confirm button. It shows a confirmation dialog whose buttons go to
 * ConfirmDialogListener and CancelDialogListener.
 */
class WrittenOffConfirmClickListener implements View.OnClickListener {

    final WrittenOffConfirmActivity activity;

    WrittenOffConfirmClickListener(WrittenOffConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is the clicked view, so the advice below runs the body at
        // most once per click.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(WrittenOffConfirmClickListener listener, View v, JoinPoint joinPoint) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(listener.activity.context);
        builder.setTitle(ResourceUtils.getString(R.string.written_off_confirm));
        builder.setMessage(ResourceUtils.getString(R.string.written_off_msg));
        CustomDialog dialog = builder.create();
        dialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new ConfirmDialogListener(listener));
        dialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), new CancelDialogListener(listener));
        dialog.show();
    }

    // Runs the click body once for every argument view that passes the click filter
    private static final void onClickAroundAdvice(WrittenOffConfirmClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                // When the filter rejects the view, no dialog is shown for this click.
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Assigned once in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WrittenOffConfirmActivity.java", WrittenOffConfirmClickListener.class);
        // This only builds signature metadata for the join point. Dispatch above calls onClickBody
        // directly.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.WrittenOffConfirmActivity$1", "android.view.View", "v", "", "void"), 46);
    }
}
