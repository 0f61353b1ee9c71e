/*
 * Opens the game detail screen for a game fixed when the listener is built. onClick wraps the
 * click in a join point from the shared staticPart, and dispatchClick runs openGameDetail only
 * when ClickFilter allows the view. The intent combines the stored game id and name with the
 * fragment's topic h_src and the user's Steam and user ids, all read at click time.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GameDetailClickListener implements View.OnClickListener {
    /**
     * gameId and gameName are fixed at construction, while the topic's h_src is read from the
     * fragment on each click.
     */
    final String gameName;
    final TopicDetailFragment fragment;
    final String gameId;

    GameDetailClickListener(TopicDetailFragment fragment, String gameId, String gameName) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    private static final void openGameDetail(GameDetailClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // This call matches WikiClickListener's game-detail launch except for the last argument:
        // null here, "prefer_wiki" there. No login check is made before starting the activity.
        listenerArguments.fragment.mContext.startActivity(GameIntentFactory.getGameDetailIntent(listenerArguments.fragment.mContext, listenerArguments.fragment.mTopic.getH_src(), listenerArguments.gameId, listenerArguments.gameName, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // 游戏详情
    private static final void dispatchClick(GameDetailClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // The loop sees only v. openGameDetail runs once when ClickFilter allows it, and never for
        // a null v.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openGameDetail(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openGameDetail(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", GameDetailClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$15", "android.view.View", "v", "", "void"), 713);
    }
}
