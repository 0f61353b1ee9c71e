/*
 * Hands the protocol string of a recommended game list item to LinkRouter.openProtocol when a view
 * is clicked, using the context captured at construction. onClick builds an AspectJ join point
 * holding the clicked view from the static part created once at class load. The around advice then
 * runs the body only when ClickFilter allows that view, so a refused click does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class RecommendProtocolClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final RecommendGameListItemObj val$recommendGame;

    RecommendProtocolClickListener(Context context, RecommendGameListItemObj recommendGameListItemObj) {
        this.val$context = context;
        this.val$recommendGame = recommendGameListItemObj;
    }

    private static void ajc$preClinit() {
        // Built once in the static initializer and shared by all instances; Factory.makeJP in
        // onClick relies on it being set.
        Factory factory = new Factory("GameUtils.java", RecommendProtocolClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$14", "android.view.View", "v", "", "void"), 1563);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(RecommendProtocolClickListener recommendProtocolClickListener, View view, JoinPoint joinPoint) {
        // getProtocol() is read at click time, so the string routed is whatever the item holds
        // when the click passes the filter.
        LinkRouter.openProtocol(recommendProtocolClickListener.val$context, recommendProtocolClickListener.val$recommendGame.getProtocol());
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(RecommendProtocolClickListener recommendProtocolClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The single join-point argument is the clicked view; a null view matches neither branch
        // and the protocol is not opened.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(recommendProtocolClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(recommendProtocolClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
