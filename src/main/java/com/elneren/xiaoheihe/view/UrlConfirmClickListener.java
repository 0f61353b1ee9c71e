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
import com.elneren.xiaoheihe.view.callback.InputCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class UrlConfirmClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set in the static block before any instance can exist.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InputCallback callback;
    final Context context;
    final Dialog dialog;
    final EditText input;

    static {
        initJoinPoints();
    }

    UrlConfirmClickListener(Context context, EditText editText, InputCallback inputCallback, Dialog dialog) {
        this.context = context;
        this.input = editText;
        this.callback = inputCallback;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", UrlConfirmClickListener.class);
        // Built once and reused for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$14", "android.view.View", "v", "", "void"), 409);
    }

    private static final void handleClick(UrlConfirmClickListener urlConfirmClickListener, View view, JoinPoint joinPoint) {
        // The context must be an Activity, or this cast throws ClassCastException. An empty field
        // stops the method here.
        if (!StringUtils.isInputEmpty((Activity) urlConfirmClickListener.context, urlConfirmClickListener.input, urlConfirmClickListener.context.getString(R.string.url_empty_msg))) {
            String url = urlConfirmClickListener.input.getText().toString();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            // The dialog is passed along undismissed; closing it is left to the callback.
            urlConfirmClickListener.callback.onInputConfirmed(urlConfirmClickListener.dialog, url);
        }
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(UrlConfirmClickListener urlConfirmClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so the callback is invoked at most once per
        // click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(urlConfirmClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(urlConfirmClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both the this object and the target.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
