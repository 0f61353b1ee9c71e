/*
 * Click handler for the withdraw entry in the received-gift statistics header. Each click is
 * wrapped in an AspectJ join point and passed through ClickFilter, and an allowed click opens a
 * message dialog with a single confirm button. The static part of the join point is created once
 * when the class loads, and each click builds a fresh join point that carries the clicked view as
 * its argument.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WithdrawClickListener implements View.OnClickListener {
    static {
        initPointcuts();
    }

    /**
     * Supplies the context in which the dialog is built.
     */
    final ChatRoomGiftHistoryFragment fragment;

    WithdrawClickListener(ChatRoomGiftHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    // onClick 方法执行时的 AspectJ 连接点
    private static void initPointcuts() {
        // Runs once from the static initializer, so every click shares this static part and only
        // the per-click join point is new.
        Factory factory = new Factory("ChatRoomGiftHistoryFragment.java", WithdrawClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatRoomGiftHistoryFragment$6", "android.view.View", "v", "", "void"), 208);
    }

    private static final void showWithdrawDialog(final WithdrawClickListener listener, View view, JoinPoint joinPoint1) {
        new CustomDialog.DialogBuilder(listener.fragment.mContext)
                .setMessage("请前往微信搜索【示例应用APP】公众号进行提现")
                .setPositiveButton("确定", new WithdrawDialogClickListener(listener))
                .setCancelable(true)
                .show();
    }


    /**
     * For each join point argument that is a View, or a TabItem's view, the dialog is shown when
     * ClickFilter.isClickAllowed returns true for it.
     */
    private static final void checkClickable(final WithdrawClickListener listener,
                                             View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint1) {
        // The join point made in onClick carries only the clicked view, so this loop shows at most
        // one dialog per click.
        for (Object param : joinPoint1.getArgs()) {
            // 仅当点击检查通过时才执行原点击逻辑
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    showWithdrawDialog(listener, view, joinPoint1);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    showWithdrawDialog(listener, view, joinPoint1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint1 = Factory.makeJP(clickJoinPoint, this, this, v);
        // The same join point is passed both as JoinPoint and as ProceedingJoinPoint;
        // checkClickable reads the clicked view from its arguments.
        checkClickable(this, v, joinPoint1, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint1);
    }
}
