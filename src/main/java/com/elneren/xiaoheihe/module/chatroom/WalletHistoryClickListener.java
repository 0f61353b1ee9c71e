/*
 * Opens the coin history screen when the coin balance area of the chat room screen is tapped. Like
 * the other listeners here, it builds a join point per tap from a static signature, holding the
 * view. ClickFilter checks that view before runOpenWalletHistory runs. WalletRecordClickListener
 * does the same for the hrice balance with a different WalletHistory intent.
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

class WalletHistoryClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer at class load, before any click can arrive.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", WalletHistoryClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$3", "android.view.View", "v", "", "void"), 279);
    }

    private static final void runOpenWalletHistory(WalletHistoryClickListener listener, View view, JoinPoint joinPoint) {
        // The intent comes from WalletHistory's getHcoinIntent with mActivity as context and is
        // started through the owning activity.
        listener.activity.startActivity(WalletHistory.Companion.getHcoinIntent(listener.activity.mActivity));
    }

    /**
     * The only argument is the clicked view. The history screen opens at most once per click, and
     * not at all when ClickFilter.isClickAllowed rejects the view, so rapid repeat taps can be
     * filtered out.
     */
    private static final void checkClickAspect(WalletHistoryClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runOpenWalletHistory(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runOpenWalletHistory(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    WalletHistoryClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view becomes the join point's only argument, and this listener is both this
        // and target.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
