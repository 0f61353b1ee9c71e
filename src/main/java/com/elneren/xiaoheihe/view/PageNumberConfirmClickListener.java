/*
 * Confirm-button handler for a go-to-page dialog. It checks that the text field is not empty,
 * parses the text as an int, and forwards it to InputCallback.onInputConfirmed only when it lies
 * in 1 to maxPage. Otherwise it shows the page error toast. onClick wraps the clicked view in a
 * join point built from a static part made at class load, and dispatchClick runs handleClick only
 * when ClickFilter.isClickAllowed accepts the view.
 */
package com.elneren.xiaoheihe.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.callback.InputCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class PageNumberConfirmClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set by the static block before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InputCallback callback;
    final Context context;
    final Dialog dialog;
    final EditText input;
    /**
     * Upper bound of the accepted range, inclusive.
     */
    final int maxPage;

    static {
        initJoinPoints();
    }

    PageNumberConfirmClickListener(Context context, EditText editText, int maxPage, InputCallback inputCallback, Dialog dialog) {
        this.context = context;
        this.input = editText;
        this.maxPage = maxPage;
        this.callback = inputCallback;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", PageNumberConfirmClickListener.class);
        // Built once and reused for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$12", "android.view.View", "v", "", "void"), 372);
    }

    private static final void handleClick(PageNumberConfirmClickListener pageNumberConfirmClickListener, View view, JoinPoint joinPoint) {
        // The context must be an Activity, or this cast throws ClassCastException. When
        // isInputEmpty reports the field empty, this method does nothing more.
        if (!StringUtils.isInputEmpty((Activity) pageNumberConfirmClickListener.context, pageNumberConfirmClickListener.input, pageNumberConfirmClickListener.context.getString(R.string.page_empty_msg))) {
            int page = Integer.parseInt(pageNumberConfirmClickListener.input.getText().toString());
            // Valid pages run from 1 to maxPage inclusive. For example, with maxPage 10 an input
            // of 10 is passed on, while 0 or 11 shows the error toast and leaves the dialog open.
            if (page <= 0 || page > pageNumberConfirmClickListener.maxPage) {
                ToastUtils.show(R.string.page_error_msg);
            } else {
                // The callback receives the dialog and the raw text rather than the parsed int;
                // this listener does not dismiss the dialog.
                pageNumberConfirmClickListener.callback.onInputConfirmed(pageNumberConfirmClickListener.dialog, pageNumberConfirmClickListener.input.getText().toString());
            }
        }
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(PageNumberConfirmClickListener pageNumberConfirmClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the only argument, so validation runs at most once per click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(pageNumberConfirmClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(pageNumberConfirmClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both the this object and the target of the join point.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
