package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that routes to a stored URL. It keeps no Context of its own.
 */
final class CardWebLinkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final String val$url;

    CardWebLinkClickListener(String url) {
        this.val$url = url;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", CardWebLinkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$12", "android.view.View", "v", "", "void"), 1514);
    }

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onClick uses it.
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(CardWebLinkClickListener webLinkClickListener, View view, JoinPoint joinPoint) {
        // The context comes from the clicked view at click time, so the listener works wherever it
        // is attached. The URL is routed exactly as stored.
        LinkRouter.openProtocol(view.getContext(), webLinkClickListener.val$url);
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(CardWebLinkClickListener webLinkClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A View is checked directly and a TabItem through its view. Other argument types never
        // run the body.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(webLinkClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(webLinkClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
