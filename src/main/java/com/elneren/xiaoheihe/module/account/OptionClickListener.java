/*
 * Handles a tap on one picker row. onClick builds an AspectJ JoinPoint around the clicked View,
 * and handleClickAspect lets it through only when ClickFilter allows it. notifySelectionAndDismiss
 * then passes the row's string to the fragment's mListener and closes the dialog. The fragment is
 * reached through the adapter's field, so every row's listener shares the adapter's one fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for one option row. It holds the adapter to reach the fragment's mListener and
 * dismiss().
 */
class OptionClickListener implements View.OnClickListener {
    /**
     * Static part of the join point, built once in the static block before any onClick can run.
     */
    private static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;

    static {
        initJoinPoints();
    }

    final OptionAdapter optionAdapter;
    /**
     * The row's text exactly as shown; this same string is what mListener receives, e.g. one of
     * the GENDER_OPTIONS entries.
     */
    final String option;

    OptionClickListener(final OptionAdapter optionAdapter, final String s) {
        this.optionAdapter = optionAdapter;
        this.option = s;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, view);
        handleClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * mListener hears the choice before dismiss() is called. With mListener null, dismiss() is still called.
     */
    private static final void notifySelectionAndDismiss(OptionClickListener listener, View v, JoinPoint proxy) {
        if (listener.optionAdapter.fragment.mListener != null) {
            listener.optionAdapter.fragment.mListener.onItemSelected(listener.option);
        }
        listener.optionAdapter.fragment.dismiss();
    }

    /**
     * A normal click supplies one View argument, so the loop runs once and the selection fires at
     * most once per tap; a click ClickFilter rejects neither notifies nor dismisses.
     */
    private static final void handleClickAspect(OptionClickListener listener, View v, JoinPoint proxy, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // 拿单击事件方法的所有参数
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(view)) {
                    notifySelectionAndDismiss(listener, v, joinPoint);
                }

            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(tab.view)) {
                    notifySelectionAndDismiss(listener, v, joinPoint);
                }

            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateAccountDialogFragment.java", OptionClickListener.class);
        JOIN_POINT_ON_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UpdateAccountDialogFragment$2$1", "android.view.View", "v", "", "void"), 147);
    }
}
