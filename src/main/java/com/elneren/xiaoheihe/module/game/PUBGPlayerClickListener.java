/*
 * Opens the overview screen for a famous player row built by PUBGFamousPlayerAdapter, passing only
 * the id string bound to that row. onClick packs the view into an AspectJ join point based on a
 * static part that initJoinPoint creates once during class loading. aroundClick lets the click
 * through only if ClickFilter.isClickAllowed accepts the view. doClick then starts
 * PUBGPlayerOverViewActivity from the adapter's fragment's activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PUBGPlayerClickListener implements View.OnClickListener {

    /**
     * Class-wide and assigned once in the static initializer, so it is set before any instance
     * handles a click.
     */
    private static JoinPoint.StaticPart joinPoint;
    final PUBGFamousPlayerAdapter adapter;
    /**
     * PUBGFamousPlayerAdapter fills this with the player's nickname, and it is the only value the
     * overview intent receives.
     */
    final String playerId;

    PUBGPlayerClickListener(PUBGFamousPlayerAdapter adapter, String playerId) {
        this.adapter = adapter;
        this.playerId = playerId;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The view is the only argument, so getArgs in aroundClick returns just this view.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(PUBGPlayerClickListener what, View v, JoinPoint point) {
        what.adapter.fragment.activity.startActivity(PUBGPlayerOverViewActivity.newIntent(what.adapter.fragment.activity, what.playerId));
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", PUBGPlayerClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$7$1", "android.view.View", "v", "", "void"),
                711);
    }

    private static final void aroundClick(PUBGPlayerClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped.
        for (Object target : joinPoint.getArgs()) {
            // With one View argument this branch decides every click, so doClick runs at most
            // once.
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
