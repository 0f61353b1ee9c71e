/*
 * Opens the hrice history screen when the hrice balance area is tapped. onClick wraps the tap in
 * an AspectJ join point from the signature prepared in the static initializer. checkClickAspect
 * lets ClickFilter accept or reject the view, and an accepted tap reaches runOpenWalletRecord.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.wallet.WalletHistory;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WalletRecordClickListener implements View.OnClickListener {
    /**
     * Set once at class load by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", WalletRecordClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$4", "android.view.View", "v", "", "void"), 285);
    }

    private static final void runOpenWalletRecord(WalletRecordClickListener listener, View view, JoinPoint joinPoint) {
        // Uses WalletHistory's hrice intent rather than the coin one used by
        // WalletHistoryClickListener; the intent is built with mActivity and started by the
        // activity.
        listener.activity.startActivity(WalletHistory.Companion.getHriceIntent(listener.activity.mActivity));
    }

    /**
     * The join point carries only the clicked view. The record screen opens at most once per
     * click, and only after ClickFilter.isClickAllowed accepts the view.
     */
    private static final void checkClickAspect(WalletRecordClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runOpenWalletRecord(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runOpenWalletRecord(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    WalletRecordClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The join point holds this listener as this and target, and the tapped view as its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
