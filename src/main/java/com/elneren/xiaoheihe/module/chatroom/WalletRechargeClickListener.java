/*
 * Takes the user to a recharge flow when the add icon beside the coin balance is tapped. The
 * loaded profile decides between a web page and the native wallet screen. A tap goes through an
 * AspectJ join point built from the static signature and a ClickFilter check before
 * runWalletRecharge makes that choice.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.MyWalletActivity;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WalletRechargeClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer at class load and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", WalletRechargeClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$5", "android.view.View", "v", "", "void"), 291);
    }

    private static final void runWalletRecharge(WalletRechargeClickListener listener, View view, JoinPoint joinPoint) {
        // Only a loaded profile whose pay type is exactly "h5" opens its pay URL through
        // ActivityLinkHelper. With no profile yet, or any other pay type including null,
        // MyWalletActivity opens with a null second argument. The profile is read at click time,
        // so a reload can change the outcome.
        if (listener.activity.profile != null && "h5".equals(listener.activity.profile.getPay_type())) {
            ActivityLinkHelper.openUrl(listener.activity.mActivity, listener.activity.profile.getPay_url());
        } else {
            listener.activity.mActivity.startActivity(MyWalletActivity.createIntent(listener.activity.mActivity, null));
        }

    }

    /**
     * The clicked view is the only argument. The recharge action runs at most once per click, and
     * only when ClickFilter.isClickAllowed passes the view.
     */
    private static final void checkClickAspect(WalletRechargeClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runWalletRecharge(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runWalletRecharge(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    WalletRechargeClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the single join point argument that checkClickAspect passes to
        // ClickFilter.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
