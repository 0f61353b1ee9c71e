/*
 * Opens the channel detail screen from the game details fragment, passing the literal "statistic"
 * as its last argument. The click passes through an AspectJ join point and advice that call
 * onClick_aroundBody only when ClickFilter accepts the clicked view. Before the screen starts, the
 * fragment's animators are cleared and its more-data guide image is hidden. The game id, game type
 * and three other ids all come from the fragment at the moment of the click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StatisticClickListener implements View.OnClickListener {
    /**
     * All values passed to the new screen are read from this fragment when the click arrives, not
     * when the listener is built, so they reflect the fragment's current state.
     */
    final GameDetailsFragment fragment;

    StatisticClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The null initializer must stay above the static block. Static initializers run in textual
     * order, so a null initializer placed after the block would overwrite the value set there.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", StatisticClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$17", "android.view.View", "v",
                        "", "void"), 1202);
    }

    private static final void onClick_aroundBody(StatisticClickListener listener, View v, JoinPoint joinPoint) {
        // The guide's animation is stopped and the guide view hidden before leaving, so the fragment is
        // already in that state when the user comes back.
        listener.fragment.clearAnimators();
        listener.fragment.mMoreDataGuideImageView.setVisibility(View.GONE);

        // The activity is started through the fragment, with its activity only as the intent
        // context. The three null slots and "statistic" are fixed, while the five id and type
        // fields are read from the fragment.
        listener.fragment.startActivity(ChannelsDetailActivity.newIntent(listener.fragment.activity, null, null,
                listener.fragment.mGameId, listener.fragment.mGameType, listener.fragment.mIxriLinId,
                listener.fragment.mSteamId, listener.fragment.mPlayerId, null, "statistic"));
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(StatisticClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only join point argument, so this loop runs once per click. A null v matches
        // neither branch, and then the animators keep running and the guide stays visible.
        for (Object o :
                proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                View view = (View) o;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) o).view;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
