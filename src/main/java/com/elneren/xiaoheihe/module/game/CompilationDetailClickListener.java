/*
 * Opens the game compilation detail screen for a recommended game list item when a view is
 * clicked. The item is turned into a list header by GameCardBinder.toGameListHeader, passed to
 * GameCompilationDetailActivity.newIntent, and the resulting intent is started from the captured
 * context. onClick builds a join point from the static part made at class load, and the around
 * advice runs the body only when ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class CompilationDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final RecommendGameListItemObj val$recommendGame;

    CompilationDetailClickListener(Context context, RecommendGameListItemObj recommendGameListItemObj) {
        this.val$context = context;
        this.val$recommendGame = recommendGameListItemObj;
    }

    private static void ajc$preClinit() {
        // Runs once from the static initializer; the resulting static part is reused for every
        // click on every instance of this listener.
        Factory factory = new Factory("GameUtils.java", CompilationDetailClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$13", "android.view.View", "v", "", "void"), 1540);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(CompilationDetailClickListener compilationDetailClickListener, View view, JoinPoint joinPoint) {
        // The header is built from the item on each click that passes the filter, not once at
        // construction.
        compilationDetailClickListener.val$context.startActivity(GameCompilationDetailActivity.newIntent(compilationDetailClickListener.val$context, GameCardBinder.toGameListHeader(compilationDetailClickListener.val$recommendGame)));
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(CompilationDetailClickListener compilationDetailClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // One argument, the clicked view, is in the join point, so the body runs at most once; a
        // TabItem argument would be judged by its own view field instead.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(compilationDetailClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(compilationDetailClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
