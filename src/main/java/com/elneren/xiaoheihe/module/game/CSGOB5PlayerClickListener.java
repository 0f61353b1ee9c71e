/*
 * Opens the CSGOB5 overview screen for one player when that player's row is clicked, but only if
 * the shared click filter lets the click through. onClick wraps the clicked view in an AspectJ
 * join point built from a static part that is prepared once, when the class loads. aroundClick
 * checks the view with ClickFilter.isClickAllowed and calls doClick only if it passes. doClick
 * reaches the hosting activity through adapter.fragment.activity and starts
 * CSGOB5PlayerOverViewActivity with the bound player's account id and nickname.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CSGOB5PlayerClickListener implements View.OnClickListener {

    /**
     * One value shared by every instance. initJoinPoint fills it during class initialization, so
     * it is set before any onClick can run.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SearchFragment.CSGOB5PlayerListAdapter adapter;
    final PlayerInfoObj player;

    CSGOB5PlayerClickListener(SearchFragment.CSGOB5PlayerListAdapter adapter, PlayerInfoObj player) {
        this.adapter = adapter;
        this.player = player;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", CSGOB5PlayerClickListener.class);
        // Describes an execution of a public one-argument onClick(View) that returns void. The
        // click path reads only the arguments of the join point built from it, not this signature.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$CSGOB5PlayerListAdapter$1", "android.view.View", "v", "", "void"),
                4236);
    }

    @Override
    public void onClick(View view) {
        // With one argument, the join point's getArgs holds only the clicked view, and aroundClick
        // inspects exactly that array.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(CSGOB5PlayerClickListener what, View thisView, JoinPoint point) {
        // The activity is both the context for the intent and the launcher, so a null fragment or
        // activity here throws instead of navigating.
        what.adapter.fragment.activity.startActivity(CSGOB5PlayerOverViewActivity.newIntent(what.adapter.fragment.activity,
                what.player.getAccount_id(), what.player.getNickname()));
    }

    private static final void aroundClick(CSGOB5PlayerClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped and no activity starts.
        for (Object target : joinPoint.getArgs()) {
            // onClick always supplies one View, so only this branch can match and each click runs
            // doClick at most once.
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
