/*
 * Closes the update-account picker when its root view is tapped. onClick wraps the click in an
 * AspectJ JoinPoint from the static part set when the class loads. handleClickAspect checks it
 * against ClickFilter, and dismissFragment then calls dismiss() on the held fragment.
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
 * Click listener on the picker's root view. A click that passes ClickFilter calls the fragment's
 * dismiss() without notifying mListener.
 */
class UpdateAccountDismissListener implements View.OnClickListener {
    /**
     * Shared across instances and set once by initJoinPoints before the first onClick.
     */
    private static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;

    static {
        initJoinPoints();
    }

    final UpdateAccountDialogFragment fragment;

    UpdateAccountDismissListener(final UpdateAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked View becomes the join point's single argument, read back by getArgs() in
        // handleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, view);
        handleClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * v and proxy are passed along but unused; only the fragment field decides what closes.
     */
    private static final void dismissFragment(UpdateAccountDismissListener listener, View v, JoinPoint proxy) {
        listener.fragment.dismiss();
    }

    /**
     * The only argument is the clicked View, so dismiss() runs at most once per click, and only when
     * ClickFilter allows it.
     */
    private static final void handleClickAspect(UpdateAccountDismissListener listener, View v, JoinPoint proxy, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // 拿单击事件方法的所有参数
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(view)) {
                    dismissFragment(listener, v, joinPoint);
                }

            } else if (arg instanceof EZTabLayout.TabItem) {
                // A TabItem argument is checked through its view field, since ClickFilter takes a
                // View.
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(tab.view)) {
                    dismissFragment(listener, v, joinPoint);
                }

            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateAccountDialogFragment.java", UpdateAccountDismissListener.class);
        // Signature of the onClick(View) method that this listener's join point stands for, built
        // once when the class loads.
        JOIN_POINT_ON_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UpdateAccountDialogFragment$1", "android.view.View", "v", "", "void"), 112);
    }
}
