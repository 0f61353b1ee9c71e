/*
 * Opens the channel detail screen for a player when its view is clicked. onClick wraps the clicked
 * view in an AspectJ join point built from the static part prepared at class load.
 * onClick_aroundBody0 forwards the click only if ClickFilter.isClickAllowed accepts the view. The
 * navigation step builds an intent from fixed channel values, the constructor's name and type, and
 * the nickname from the captured player info, then starts it from the captured context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PlayerChannelClickListener implements View.OnClickListener {
    /**
     * The static block assigns this. It stays declared above that block because static
     * initializers run in text order, so the null here is overwritten rather than left in place.
     */
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null when a click is accepted, because getNickname is called on it without a
     * check.
     */
    final PlayerInfoObj info;
    final String name;
    final String type;

    PlayerChannelClickListener(Context context, String name, String type, PlayerInfoObj playerInfoObj) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = playerInfoObj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", PlayerChannelClickListener.class);
        // Describes the execution of a public void onClick(View v). Join points built from it
        // report the declaring type named in this string instead of this class.
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$25", "android.view.View", "v", "", "void"), 2408);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$25$com_elneren_xiaoheihe_module_game_GameUtils$25_onClick_6d77(PlayerChannelClickListener playerChannelClickListener, View view, JoinPoint joinPoint) {
        Context context = playerChannelClickListener.context;
        // The channel screen is keyed here by the player's nickname rather than by an id.
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "578080", "pc", playerChannelClickListener.name, playerChannelClickListener.type, playerChannelClickListener.info.getNickname(), null, "game_data"));
    }

    /**
     * Navigation is gated on ClickFilter.isClickAllowed for the clicked view. A null or unmatched
     * argument leaves the screen unopened.
     */
    private static final void onClick_aroundBody0(PlayerChannelClickListener playerChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$25$com_elneren_xiaoheihe_module_game_GameUtils$25_onClick_6d77(playerChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$25$com_elneren_xiaoheihe_module_game_GameUtils$25_onClick_6d77(playerChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The join point's only argument is the clicked view, and this listener serves as both the
        // executing object and the target.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
