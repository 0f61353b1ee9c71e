/*
 * Asks for confirmation before a follow is cancelled from a MeHomeFragment. On each click, onClick
 * wraps the view in an AspectJ join point, and aspectOnClick runs showCancelFollowConfirm only
 * when ClickFilter allows the click. The confirm button is handled by CancelFollowDialogCallback,
 * which gets this listener and reaches the fragment through it. The join point's static part is
 * built once per class and shared by all instances.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * 弹出取消关注确认框的 click listener class.
 */
class CancelFollowConfirmListener implements View.OnClickListener {
    /**
     * Null until the static block runs. The block must stay below this line, because Java runs
     * static initializers in textual order and this null would otherwise overwrite the value it
     * sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    CancelFollowConfirmListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", com.elneren.xiaoheihe.module.account.CancelFollowConfirmListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$20", "android.view.View", "v", "", "void"), 909);
    }

    /**
     * Every string comes from the fragment's resources except the message text, which is empty.
     * The callback keeps this listener so that confirm can reach the same fragment.
     */
    private static final void showCancelFollowConfirm(CancelFollowConfirmListener cancelFollowConfirmListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        DialogUtils.showConfirmDialog(cancelFollowConfirmListener.fragment.mContext,
                cancelFollowConfirmListener.fragment.getString(R.string.cancel_follow_user_confirm), "",
                cancelFollowConfirmListener.fragment.getString(R.string.confirm),
                cancelFollowConfirmListener.fragment.getString(R.string.cancel),
                new com.elneren.xiaoheihe.module.account.CancelFollowDialogCallback(cancelFollowConfirmListener));
    }

    private static final void aspectOnClick(CancelFollowConfirmListener cancelFollowConfirmListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showCancelFollowConfirm(cancelFollowConfirmListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    showCancelFollowConfirm(cancelFollowConfirmListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs at class initialisation, before any onClick can use clickJoinPoint.
        initJoinPoint();
    }
}
