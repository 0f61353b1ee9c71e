package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that hands the account's protocol to LinkRouter.openProtocol.
 */
final class AccountCardProtocolClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CommonAccountInfo val$accountInfo;
    final Context val$context;

    AccountCardProtocolClickListener(Context context, CommonAccountInfo commonAccountInfo) {
        this.val$context = context;
        this.val$accountInfo = commonAccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", AccountCardProtocolClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$37", "android.view.View", "v", "", "void"), 3444);
    }

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onClick uses it.
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(AccountCardProtocolClickListener protocolClickListener, View view, JoinPoint joinPoint) {
        // getProtocol() is read at click time and passed on without checks. Handling of an empty
        // protocol is left to LinkRouter.
        LinkRouter.openProtocol(protocolClickListener.val$context, protocolClickListener.val$accountInfo.getProtocol());
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(AccountCardProtocolClickListener protocolClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A View argument is checked directly and a TabItem through its view field. Any other
        // argument type is skipped without running the body.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(protocolClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(protocolClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The advice decides whether the body runs at all.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
