/*
 * Opens the player overview screen for a player found by nickname when a view is clicked. onClick
 * wraps the click in an AspectJ join point. interceptClick lets the click through only if
 * ClickFilter accepts the clicked view. performClick then reads the nickname from the stored
 * player and starts PUBGPlayerOverViewActivity. The context and player are captured at
 * construction.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class PlayerNameOverviewClick implements View.OnClickListener {
    final Context context;
    final PlayerInfoObj player;

    PlayerNameOverviewClick(Context context, PlayerInfoObj player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PlayerNameOverviewClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(PlayerNameOverviewClick self, View view, JoinPoint joinPoint) {
        // The Intent is built with the clicked view's context but started on the stored context.
        // The nickname is read from the player object at click time.
        self.context.startActivity(PUBGPlayerOverViewActivity.newIntent(view.getContext(), self.player.getNickname()));
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(PlayerNameOverviewClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The single argument is the clicked view, so an accepted click starts the overview once.
        // A null view matches neither branch and is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", PlayerNameOverviewClick.class);
        // Creates the static part describing a public void onClick taking one View named v, used
        // by every makeJP call in onClick.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$7", "android.view.View", "v", "", "void"), 797);
    }

    static {
        // Runs on class load, so onClick never sees the static part unset.
        initJoinPoint();
    }
}
