/*
 * Opens the CSGO overview screen for the player bound to a clicked list row, gated by the shared
 * click filter. Each click is wrapped in an AspectJ join point whose static part is built once
 * when the class loads. aroundClick hands the join point's single View argument to
 * ClickFilter.isClickAllowed and calls doClick only when it is accepted. doClick builds the intent
 * from the player's account id and nickname and launches it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.module.game.csgo.CSGOPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CSGOPlayerClickListener implements View.OnClickListener {

    /**
     * Static and shared across instances; initJoinPoint assigns it during class initialization,
     * before any click can reach onClick.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SearchFragment.CSGOPlayerListAdapter adapter;
    final PlayerInfoObj player;

    CSGOPlayerClickListener(SearchFragment.CSGOPlayerListAdapter adapter, PlayerInfoObj player) {
        this.adapter = adapter;
        this.player = player;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", CSGOPlayerClickListener.class);
        // The method signature and position recorded here only describe the join point;
        // aroundClick relies solely on its argument list.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$CSGOPlayerListAdapter$1", "android.view.View", "v", "", "void"),
                4276);
    }

    @Override
    public void onClick(View view) {
        // Passing the view as the only argument makes getArgs a one-element array, which the
        // filter loop below depends on.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(CSGOPlayerClickListener what, View thisView, JoinPoint point) {
        SearchFragment fragment = what.adapter.fragment;
        // Unlike the CSGOB5 listener, this launches through the fragment's own startActivity. The
        // fragment's activity is still needed as the intent's context, so it must be non-null.
        fragment.startActivity(
                CSGOPlayerOverViewActivity.newIntent(
                        fragment.activity, what.player.getAccount_id(), what.player.getNickname()));
    }

    private static final void aroundClick(CSGOPlayerClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped and no activity starts.
        for (Object target : joinPoint.getArgs()) {
            // The click supplies exactly one View, so this branch decides the outcome and doClick
            // runs at most once per click.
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
