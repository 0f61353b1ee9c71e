/*
 * Opens the channel detail screen for one account when a view is clicked, using the context,
 * source, section and account info captured at construction. onClick wraps the click in an AspectJ
 * join point whose only argument is the view. The around advice checks that view with ClickFilter
 * and only then runs the body, which asks ChannelsDetailActivity.newIntent for an intent and
 * starts it from the captured context. The static join-point part is built once at class load.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.blstar.BLStarAccountInfoObj;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class BlStarAccountClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * getAccount_id is called on this object only when a click passes the filter, so the id used
     * is whatever the object holds at that moment.
     */
    final BLStarAccountInfoObj val$accountInfo;
    final Context val$context;
    final String val$section;
    final String val$source;

    BlStarAccountClickListener(Context context, String source, String section, BLStarAccountInfoObj accountInfo) {
        this.val$context = context;
        this.val$source = source;
        this.val$section = section;
        this.val$accountInfo = accountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", BlStarAccountClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$36", "android.view.View", "v", "", "void"), 3313);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(BlStarAccountClickListener blStarAccountClickListener, View view, JoinPoint joinPoint) {
        // Of the eleven arguments, "99924754", "mobile" and "game_data" are the same on every
        // click, while source, section and account id vary per listener; unlike the two other
        // account listeners here, the last argument is null rather than a tag string.
        blStarAccountClickListener.val$context.startActivity(ChannelsDetailActivity.newIntent(blStarAccountClickListener.val$context, null, null, "99924754", "mobile", blStarAccountClickListener.val$source, blStarAccountClickListener.val$section, blStarAccountClickListener.val$accountInfo.getAccount_id(), null, "game_data", null));
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(BlStarAccountClickListener blStarAccountClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A refused or null view leaves the loop without calling the body, so the click is dropped
        // with no feedback to the user.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(blStarAccountClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(blStarAccountClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
