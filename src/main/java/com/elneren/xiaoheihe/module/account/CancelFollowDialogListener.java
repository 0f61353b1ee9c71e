/*
 * Shows the cancel-follow confirm dialog for a MehomefragmentV2 when its view is clicked. onClick
 * packs the view into an AspectJ join point, and aspectOnClick passes the packed arguments through
 * ClickFilter. showCancelFollowDialog then opens the dialog with a ConfirmDialogCallback built
 * from this listener. The join point's static part is made once in the static block and reused for
 * every click.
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
class CancelFollowDialogListener implements View.OnClickListener {
    /**
     * Assigned in initJoinPoint. Keep the static block after this declaration, or this null
     * initializer would run after it and win.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MehomefragmentV2 fragment;

    CancelFollowDialogListener(MehomefragmentV2 fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", com.elneren.xiaoheihe.module.account.CancelFollowDialogListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$18", "android.view.View", "v", "", "void"), 878);
    }

    /**
     * The title, confirm and cancel texts are looked up on the fragment at each click, and the
     * second text is passed as an empty string.
     */
    private static final void showCancelFollowDialog(CancelFollowDialogListener cancelFollowDialogListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        DialogUtils.showConfirmDialog(cancelFollowDialogListener.fragment.mContext,
                cancelFollowDialogListener.fragment.getString(R.string.cancel_follow_user_confirm), "",
                cancelFollowDialogListener.fragment.getString(R.string.confirm),
                cancelFollowDialogListener.fragment.getString(R.string.cancel),
                new com.elneren.xiaoheihe.module.account.ConfirmDialogCallback(cancelFollowDialogListener));
    }

    private static final void aspectOnClick(CancelFollowDialogListener cancelFollowDialogListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // A plain View is checked directly and a TabItem through its view field; arguments of
            // any other type are skipped.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showCancelFollowDialog(cancelFollowDialogListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    showCancelFollowDialog(cancelFollowDialogListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both this and target, and the clicked view as the single
        // argument that aspectOnClick later inspects.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
