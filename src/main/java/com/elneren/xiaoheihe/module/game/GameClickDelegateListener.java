/*
 * Opens a BBS link for a recommended game, then forwards the same click to an optional second
 * listener. onClick wraps the clicked view in an AspectJ join point, using the static part
 * prepared at class load. onClick_aroundBody0 continues only if ClickFilter.isClickAllowed accepts
 * the view. The link comes from GameCardBinder.toBbsLink applied to the captured item, and
 * BBSLinkHelper opens it with the captured context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class GameClickDelegateListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Optional. If it is null, the link still opens and forwarding is skipped.
     */
    final View.OnClickListener delegate;
    final RecommendGameListItemObj item;

    GameClickDelegateListener(Context context, RecommendGameListItemObj recommendGameListItemObj, View.OnClickListener onClickListener) {
        this.context = context;
        this.item = recommendGameListItemObj;
        this.delegate = onClickListener;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", GameClickDelegateListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$24", "android.view.View", "v", "", "void"), 2248);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$24$com_elneren_xiaoheihe_module_game_GameUtils$24_onClick_6d77(GameClickDelegateListener gameClickDelegateListener, View view, JoinPoint joinPoint) {
        // The link is opened first, so the delegate runs only after navigation has been requested,
        // and it receives the original clicked view.
        BBSLinkHelper.openLink(gameClickDelegateListener.context, GameCardBinder.toBbsLink(gameClickDelegateListener.item));
        View.OnClickListener onClickListener = gameClickDelegateListener.delegate;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Loops over the join point's arguments, which contain only the clicked view. An accepted View
     * opens the link and calls the delegate once. A null view matches neither branch, so neither
     * action happens.
     */
    private static final void onClick_aroundBody0(GameClickDelegateListener gameClickDelegateListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$24$com_elneren_xiaoheihe_module_game_GameUtils$24_onClick_6d77(gameClickDelegateListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$24$com_elneren_xiaoheihe_module_game_GameUtils$24_onClick_6d77(gameClickDelegateListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // Creates the join point with this listener as both the executing object and the target.
        // The clicked view is its sole argument, and the filter loop checks it.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
