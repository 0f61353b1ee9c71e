/*
 * Opens the OW player overview for a clicked row, but only when the adapter's appid matches one
 * hard-coded value. Other appids reach doClick and do nothing. Each click becomes an AspectJ join
 * point from a static part built once when the class loads. aroundClick passes the clicked view to
 * ClickFilter.isClickAllowed before doClick runs. The player id and name captured when the
 * listener is created are passed straight into the overview intent.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.ow.OWPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and assigned during class initialization by initJoinPoint.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SearchFragment.PlayerListAdapter adapter;
    final String playerId;
    /**
     * Captured at construction alongside playerId and used only in the overview intent.
     */
    final String playerName;

    PlayerClickListener(SearchFragment.PlayerListAdapter adapter, String playerId, String playerName) {
        this.adapter = adapter;
        this.playerId = playerId;
        this.playerName = playerName;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", PlayerClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$PlayerListAdapter$1", "android.view.View", "v", "", "void"),
                4187);
    }

    @Override
    public void onClick(View view) {
        // The join point carries the view as its sole argument, which is what the filter loop
        // reads.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(PlayerClickListener what, View thisView, JoinPoint point) {
        // Only this appid leads anywhere; any other value, including null, makes the click a
        // no-op. Calling equals on the literal avoids a NullPointerException when appid is null.
        if ("900000012".equals(what.adapter.appid)) {
            what.adapter.fragment.activity.startActivity(OWPlayerOverViewActivity.newIntent(what.adapter.fragment.activity, what.playerId, what.playerName));

        }
    }

    private static final void aroundClick(PlayerClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped.
        for (Object target : joinPoint.getArgs()) {
            // onClick passes a single View, so only this branch applies and each click leads to at
            // most one doClick.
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
