/*
 * Opens the channel detail screen for an account when a view is clicked, with context, source,
 * section and account info captured at construction. A click passes from onClick through an
 * AspectJ join point, whose only argument is the clicked view, into the around advice. That advice
 * calls the body only when ClickFilter allows the view, and the body builds the intent through
 * ChannelsDetailActivity.newIntent. The static join-point part is created once when the class
 * loads.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class FiveEAccountClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Shares its account type with CsgoAccountClickListener; only getAccount_id is read from it,
     * and only at click time.
     */
    final CSGOB5AccountInfoObj val$accountInfo;
    final Context val$context;
    final String val$section;
    final String val$source;

    FiveEAccountClickListener(Context context, String source, String section, CSGOB5AccountInfoObj accountInfo) {
        this.val$context = context;
        this.val$source = source;
        this.val$section = section;
        this.val$accountInfo = accountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", FiveEAccountClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$35", "android.view.View", "v", "", "void"), 3202);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(FiveEAccountClickListener fiveEAccountClickListener, View view, JoinPoint joinPoint) {
        // Same fixed "730", "pc" and "game_data" as CsgoAccountClickListener; the trailing "5e" is
        // the only argument that differs between the two.
        fiveEAccountClickListener.val$context.startActivity(ChannelsDetailActivity.newIntent(fiveEAccountClickListener.val$context, null, null, "730", "pc", fiveEAccountClickListener.val$source, fiveEAccountClickListener.val$section, fiveEAccountClickListener.val$accountInfo.getAccount_id(), null, "game_data", "5e"));
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(FiveEAccountClickListener fiveEAccountClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only the clicked view, so the body runs at most once per click; a
        // null view fails both instanceof tests and nothing opens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(fiveEAccountClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(fiveEAccountClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
