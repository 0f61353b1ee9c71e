package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.TopicNavObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for a banner page. It hands the nav's protocol to LinkRouter together with the
 * fragment's activity.
 */
class GiftsBannerClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final TopicNavObj nav;
    final GameMobileGiftsFragment.ListAdapter listAdapter;

    GiftsBannerClickListener(GameMobileGiftsFragment.ListAdapter listAdapter, TopicNavObj nav) {
        this.listAdapter = listAdapter;
        this.nav = nav;
    }

    private static void onClick_aroundBody0(GiftsBannerClickListener protocolClickListener, View view, JoinPoint joinPoint) {
        LinkRouter.openProtocol(protocolClickListener.listAdapter.fragment.activity, protocolClickListener.nav.getProtocol());
    }

    /**
     * Each View argument, or the view of a TabItem argument, must pass ClickFilter.isClickAllowed.
     * The body runs once for each argument that passes and not at all when every argument is
     * filtered.
     */
    private static void onClick_aroundBody1$advice(GiftsBannerClickListener protocolClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint joinPoint2) {
        Object[] args = joinPoint2.getArgs();
        int count = args.length;
        for (int i = 0; i < count; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(protocolClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onClick_aroundBody0(protocolClickListener, view, joinPoint2);
                }
            }
        }
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        // Built once when the class loads, then reused by every onClick.
        Factory factory = new Factory("GameMobileGiftsFragment.java", GiftsBannerClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameMobileGiftsFragment$ListAdapter$2", "android.view.View", "v", "", "void"), 330);
    }

    @Override
    public void onClick(View view) {
        // The click goes through ClickAspect's advice instead of calling the body directly.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
