/*
 * Starts a payment for one price row of the recharge dialog, then closes the dialog.
 * createRechargeDialog makes one instance per PriceItemObj, so each row carries its own item. A
 * tap is wrapped in an AspectJ join point from the static signature, and ClickFilter must accept
 * the view. Only then does runRechargeAction hand the price to the activity's PaymentManager.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.PriceItemObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RechargeItemClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer at class load and shared by every row's listener.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;
    /**
     * The price option of the row this listener was attached to, fixed when the dialog row is
     * built.
     */
    final PriceItemObj item;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", RechargeItemClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$10", "android.view.View", "v", "", "void"), 369);
    }

    private static final void runRechargeAction(RechargeItemClickListener listener, View view, JoinPoint joinPoint) {
        // The price string is parsed as a float, multiplied by 100 and truncated to an int, so
        // "12.5" is sent as "1250".
        listener.activity.paymentManager.pay(3, String.valueOf((int) (NumberUtils.parseFloat(listener.item.getPrice()) * 100)));
        // The dialog closes right after pay is called, without waiting for onPaySuccess or
        // onPayFailed.
        listener.activity.dismissRechargeDialog();
    }

    /**
     * The join point's only argument is the clicked view. The action therefore runs at most once
     * per click, and only when ClickFilter.isClickAllowed accepts that view.
     */
    private static final void checkClickAspect(RechargeItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runRechargeAction(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runRechargeAction(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    RechargeItemClickListener(MyChatRoomActivity activity, PriceItemObj item) {
        this.activity = activity;
        this.item = item;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the join point's only argument, and this listener is both its this
        // and target.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
