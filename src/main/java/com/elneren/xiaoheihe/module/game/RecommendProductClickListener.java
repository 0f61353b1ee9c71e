/*
 * Handles a click on a recommended product row. If a MallGameInfoObj is bound, it opens the game
 * details screen. Otherwise it opens the mall product page keyed by gameId. onClick wraps the view
 * in an AspectJ join point from a static part made once when the class loads. aroundClick lets the
 * click reach doClick only if ClickFilter.isClickAllowed accepts the view. source and gameId are
 * passed in both branches.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.mall.MallGameInfoObj;
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecommendProductClickListener implements View.OnClickListener {

    /**
     * Assigned once by initJoinPoint during class initialization and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SearchFragment.RecommendListAdapter adapter;
    /**
     * May be null; null sends the click to the mall product page instead of game details.
     */
    final MallGameInfoObj game;
    final String source;
    /**
     * Used in both branches: as one of the game details options and as the product id for the mall
     * page.
     */
    final String gameId;

    RecommendProductClickListener(SearchFragment.RecommendListAdapter adapter, MallGameInfoObj game, String source, String gameId) {
        this.adapter = adapter;
        this.game = game;
        this.source = source;
        this.gameId = gameId;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", RecommendProductClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$RecommendListAdapter$2", "android.view.View", "v", "", "void"),
                4041);
    }

    @Override
    public void onClick(View view) {
        // The join point's only argument is the view, which aroundClick passes to the filter.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(RecommendProductClickListener what, View thisView, JoinPoint point) {
        if (what.game != null) {
            // The appid and game type come from the bound game. The current steam id and user id
            // are read from UserUtils at click time, so the intent reflects whoever is signed in
            // when the row is tapped, not when it was bound.
            what.adapter.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntentWithOptions(what.adapter.fragment.activity, what.source,
                    what.game.getAppid(), what.game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), what.gameId, null, false, true));
        } else {
            // Without a game object only gameId and source are available, so the product page gets
            // just those two values.
            what.adapter.fragment.activity.startActivity(MallProductDetailActivity.createIntent(what.adapter.fragment.activity, what.gameId, what.source));
        }
    }

    private static final void aroundClick(RecommendProductClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped.
        for (Object target : joinPoint.getArgs()) {
            // One View argument per click means this branch decides the outcome and doClick runs
            // at most once.
            if (target instanceof View) {
                if (ClickFilter.isClickAllowed((View) target)) {
                    doClick(what, thisView, joinPoint);
                }
            } else if (target instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) target).view)) {
                doClick(what, thisView, joinPoint);
            }
        }
    }
}
