/*
 * Opens the order detail screen when the preview area of the logistics dialog is tapped, and picks
 * the destination from the dialog's source. onClick builds an AspectJ join point from the static
 * part prepared at class load and passes it to aroundClick. aroundClick runs openDetail only when
 * ClickFilter allows the tapped view. The order id and source are read from the fragment at click
 * time rather than copied at construction, so they are the values onCreateView last read from the
 * arguments.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.recycle.ui.CassetteOrderDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DetailClickListener implements View.OnClickListener {
    /**
     * Static part for the onClick execution, filled by the static initializer below before any
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LogisticsDialogFragment fragment;

    static {
        ajc$preClinit();
    }

    DetailClickListener(LogisticsDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LogisticsDialogFragment.java", DetailClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.logistics.LogisticsDialogFragment$5", "android.view.View", "v", "", "void"), 190);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void openDetail(DetailClickListener clickListener, View v, JoinPoint joinPoint) {
        // The constant comes first in equals, so a null source falls to the else branch instead of
        // throwing. Cassette orders build an intent that is passed to startActivity; all other orders go
        // through LinkRouter.
        if (LogisticsDialogFragment.CASSETTE_SOURCE.equals(clickListener.fragment.source)) {
            // The intent's context comes from the clicked view, but the launch goes through the
            // fragment, so the fragment has to be attached to its activity when this runs.
            clickListener.fragment.startActivity(CassetteOrderDetailActivity.Companion.getIntent(v.getContext(), clickListener.fragment.orderId));
        } else {
            LinkRouter.toOrderDetail(v.getContext(), clickListener.fragment.orderId, false).start();
        }
    }

    // Runs the click body only for arguments that the click filter lets through
    private static final void aroundClick(DetailClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the join point's only argument, so openDetail runs at most once per click even
        // though the arguments are looped over.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openDetail(clickListener, v, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                openDetail(clickListener, v, proceedingJoinPoint);
            }
        }
    }
}
