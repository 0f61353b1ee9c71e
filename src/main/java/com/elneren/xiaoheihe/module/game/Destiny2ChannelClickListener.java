/*
 * Opens the channel detail screen for a Destiny2 player when its view is clicked. onClick wraps
 * the clicked view in an AspectJ join point built from a static part prepared once at class load.
 * onClick_aroundBody0 forwards the click to the navigation step only if ClickFilter.isClickAllowed
 * accepts the view. That step builds an intent from fixed channel values plus the constructor's
 * name, type and the player id from the captured account info, and starts it from the captured
 * context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class Destiny2ChannelClickListener implements View.OnClickListener {
    /**
     * The static block sets this. It must stay declared above that block, since static
     * initializers run in text order and a later null would otherwise wipe out the block's value.
     */
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null when a click is accepted, because getPlayer_id is called on it without a
     * check.
     */
    final Destiny2AccountInfo info;
    final String name;
    final String type;

    Destiny2ChannelClickListener(Context context, String name, String type, Destiny2AccountInfo destiny2AccountInfo) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = destiny2AccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", Destiny2ChannelClickListener.class);
        // Describes the execution of a public void onClick(View v). Join points built from it
        // carry the declaring type named in this string rather than this class.
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$26", "android.view.View", "v", "", "void"), 2478);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$26$com_elneren_xiaoheihe_module_game_GameUtils$26_onClick_6d77(Destiny2ChannelClickListener destiny2ChannelClickListener, View view, JoinPoint joinPoint) {
        Context context = destiny2ChannelClickListener.context;
        // The channel screen is keyed here by the player id, not by an account id.
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "1085660", "pc", destiny2ChannelClickListener.name, destiny2ChannelClickListener.type, destiny2ChannelClickListener.info.getPlayer_id(), null, "game_data"));
    }

    /**
     * Navigation happens only when ClickFilter.isClickAllowed accepts the clicked view. A null view
     * matches no branch.
     */
    private static final void onClick_aroundBody0(Destiny2ChannelClickListener destiny2ChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$26$com_elneren_xiaoheihe_module_game_GameUtils$26_onClick_6d77(destiny2ChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$26$com_elneren_xiaoheihe_module_game_GameUtils$26_onClick_6d77(destiny2ChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // Builds the join point with this listener as both the executing object and the target,
        // and the clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
