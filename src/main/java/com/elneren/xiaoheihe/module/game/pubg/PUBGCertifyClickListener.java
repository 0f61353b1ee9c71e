/*
 * Handles a click that opens the PUBG certify page through LinkRouter. onClick wraps the clicked
 * view in an AspectJ join point built from a class-wide static part. aroundClick checks that view
 * with ClickFilter, and only an allowed click reaches handleClick, which builds the URL and opens
 * it. The static part must exist before any click, and the static initializer sets it when the
 * class loads.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGCertifyClickListener implements View.OnClickListener {
    /**
     * Built once and shared by every instance. Factory.makeJP in onClick needs it to be set
     * already.
     */
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The owning fragment. Its activity is the context the link is opened from.
     */
    final PUBGGameDataFragment fragment;

    static {
        initStaticPart();
    }

    PUBGCertifyClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGCertifyClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$36", "android.view.View",
                "v", "", "void"), 1420);
    }

    private static final void handleClick(PUBGCertifyClickListener listener, View view, JoinPoint joinPoint) {
        // The URL is rebuilt from ApiClient.getBaseUrl() on every click, so a changed base URL
        // takes effect without a new listener.
        LinkRouter.openProtocol(listener.fragment.activity, ApiClient.getBaseUrl() + "/game/pubg/certify");
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGCertifyClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP was given only the clicked view, so this loop sees that single argument. A null
        // view is neither a View nor a TabItem, so the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new join point is made for each click, with this listener as both this and target and
        // the view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The cast relies on the join point from Factory.makeJP also being a ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
