/*
 * Click handler for carousel items that opens the bound game's detail page. The static initializer
 * builds the join-point description once. onClick wraps the view in a join point and passes it to
 * checkClickAdvice, which checks each argument with ClickFilter and opens the detail activity only
 * for clicks it allows. The detail intent carries the game's Steam app id plus the current user's
 * Steam id and user id.
 */
package com.elneren.xiaoheihe.module.recommend;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SlideItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SlideAdapter adapter;
    final GeneralGameObj game;

    static {
        initJoinPoints();
    }

    SlideItemClickListener(SlideAdapter adapter, GeneralGameObj game) {
        this.adapter = adapter;
        this.game = game;
    }

    // static join point describing onClick, used by the click aspect
    private static void initJoinPoints() {
        Factory localFactory = new Factory("RecommendFragment.java", SlideItemClickListener.class);
        // Static part for a method-execution of onClick taking a View and returning void, shared
        // by all instances.
        clickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.recommend.RecommendFragment$1$1", "android.view.View", "v", "", "void"), 125);
    }

    private static final void openGameDetail(SlideItemClickListener listener, View view, JoinPoint joinPoint) {
        RecommendFragment f = listener.adapter.fragment;
        // Starts the activity from the fragment that owns the adapter; the other intent arguments
        // are null.
        f.startActivity(GameIntentFactory.getGameDetailIntent(f.activity,
                null, listener.game.getSteam_appid(), null, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // opens the detail page only for clicks the filter lets through
    private static final void checkClickAdvice(SlideItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is the clicked View, so one click opens the page at most
        // once; TabItem arguments are checked through their view.
        for (Object localObject : proceedingJoinPoint.getArgs()) {
            if (localObject instanceof View) {
                if (ClickFilter.isClickAllowed((View) localObject)) {
                    openGameDetail(listener, view, proceedingJoinPoint);
                }
            } else if (localObject instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) localObject).view)) {
                openGameDetail(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Uses this as both the join point's this and its target, with v as the single argument.
        JoinPoint localJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickAdvice(this, v, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }
}
