/*
 * Opens the link configured on a certification's button through LinkRouter when tapped. Each tap
 * builds an AspectJ join point from the shared static part and passes it through onClickAround.
 * There ClickFilter decides whether the tapped view may fire before onClickBody routes the url
 * with the adapter's context.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BadgeUrlClickListener implements View.OnClickListener {
    final CertificationBadgesAdapter adapter;
    /**
     * Button url captured at bind time; CertificationBadgesAdapter attaches this listener only
     * when the url is not empty.
     */
    final String url;

    BadgeUrlClickListener(CertificationBadgesAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    /**
     * Shared join-point signature, set once when the class loads.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UserCertificationAdapter.java", BadgeUrlClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.adapter.UserCertificationAdapter$1", "android.view.View", "v", "", "void"), 100);
    }

    private static final void onClickBody(BadgeUrlClickListener clickListener, View view, JoinPoint joinPoint) {
        // Routing is skipped when ResourceUtils reports the adapter's context as invalid, so a tap
        // after that context is gone does nothing.
        if (!ResourceUtils.isInvalidContext(clickListener.adapter.context)) {
            LinkRouter.openProtocol(clickListener.adapter.context, clickListener.url);
        }
    }

    // Runs the click body only for arguments the click filter lets through
    private static final void onClickAround(BadgeUrlClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is the tapped view, so the link opens at most once per
        // tap.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
