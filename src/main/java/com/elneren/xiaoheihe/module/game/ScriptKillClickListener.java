/*
 * Opens the screen for a game's script-kill stores when the bound view is tapped, using the
 * fragment's context and mGameId. onClick packs the view into an AspectJ join point. The advice
 * method calls the body only when ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 查看剧本杀门店的点击监听
 */
class ScriptKillClickListener implements View.OnClickListener {
    /**
     * Provides both the context that starts the activity and the mGameId that is put into its
     * intent.
     */
    private final GameDetailsFragment fragment;

    ScriptKillClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static descriptor of onClick, created once in the static initializer and shared by every
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", ScriptKillClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$22", "android.view.View", "v", "", "void"), 1414);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$22$com_elneren_xiaoheihe_module_game_GameDetailsFragment(ScriptKillClickListener scriptKillClickListener, View view, JoinPoint joinPoint) {
        // mGameId is read at click time rather than when the listener is built, so the current
        // value of the fragment's field is used.
        scriptKillClickListener.fragment.mContext.startActivity(GameScriptKillStoresActivity.createIntent(scriptKillClickListener.fragment.mContext, scriptKillClickListener.fragment.mGameId));
    }

    private static final void onClick_aroundBody3$advice(ScriptKillClickListener scriptKillClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries just the clicked view, so the loop runs once, and a null view
        // skips the launch entirely.
        for (Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (ClickFilter.isClickAllowed((View) next)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$22$com_elneren_xiaoheihe_module_game_GameDetailsFragment(scriptKillClickListener, view, proceedingJoinPoint);
                }
            } else if ((next instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) next).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$22$com_elneren_xiaoheihe_module_game_GameDetailsFragment(scriptKillClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This listener is recorded as both the executing object and the target of the join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        onClick_aroundBody3$advice(this, view, joinPoint, clickAspect, (ProceedingJoinPoint) joinPoint);
    }

}
