package com.elneren.xiaoheihe.module.game.pubg.click;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;
import org.aspectj.lang.e;

/**
 * Opens the PUBG player overview from a player's nickname.
 */
final class PlayerNameOverviewClick implements View.OnClickListener {
    final Context context;
    final PlayerInfoObj player;

    PlayerNameOverviewClick(Context context, PlayerInfoObj player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        c joinPoint = t.c.b.c.e.F(PlayerNameOverviewClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (e) joinPoint
        );
    }

    private static void performClick(PlayerNameOverviewClick self, View view, c joinPoint) {
        // player must be non-null. The intent is built with the view's context but started with
        // the stored one. This passes the nickname to createIntent, where PubgPlayerOverviewClick
        // passes a user id.
        self.context.startActivity(PUBGPlayerOverViewActivity.createIntent(view.getContext(), self.player.getNickname()));
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(PlayerNameOverviewClick self, View v, c joinPoint, ClickAspect aspect, e proceedingJoinPoint) {
        // Each accepted element starts the overview once, always with v. An empty array starts
        // nothing.
        for (Object arg : proceedingJoinPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.isValidClick((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isValidClick(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static c.b joinPoint;

    private static void initJoinPoint() {
        t.c.b.c.e factory = new t.c.b.c.e("PUBGCardUtils.java", PlayerNameOverviewClick.class);
        joinPoint = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$7", "android.view.View", "v", "", "void"), 797);
    }

    static {
        // Runs at class load, so joinPoint is set before any onClick.
        initJoinPoint();
    }
}
