/*
 * Records a tracking event and opens the channel detail screen for an R6 account when its view is
 * clicked. onClick wraps the clicked view in an AspectJ join point, using the static part prepared
 * at class load. onClick_aroundBody0 runs the tracking-and-navigation step only if
 * ClickFilter.isClickAllowed accepts the view. That step sends the event first, then builds an
 * intent from fixed channel values, the constructor's name and type, and the account's id.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class R6ChannelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null when a click is accepted, because getId is called on it without a check.
     */
    final R6AccountInfo info;
    final String name;
    final String type;

    R6ChannelClickListener(Context context, String name, String type, R6AccountInfo r6AccountInfo) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = r6AccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", R6ChannelClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$28", "android.view.View", "v", "", "void"), 2659);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$28$com_elneren_xiaoheihe_module_game_GameUtils$28_onClick_6d77(R6ChannelClickListener r6ChannelClickListener, View view, JoinPoint joinPoint) {
        // The event is sent before the activity starts, and only for clicks the filter accepted. A
        // rejected click records nothing.
        ResourceUtils.trackEvent(r6ChannelClickListener.context, "me_r6_data_click");
        Context context = r6ChannelClickListener.context;
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "359550", "pc", r6ChannelClickListener.name, r6ChannelClickListener.type, r6ChannelClickListener.info.getId(), null, "game_data"));
    }

    /**
     * Loops over the join point's arguments, which hold only the clicked view. An accepted View
     * sends the event and navigates once. A null view matches neither branch and does nothing.
     */
    private static final void onClick_aroundBody0(R6ChannelClickListener r6ChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$28$com_elneren_xiaoheihe_module_game_GameUtils$28_onClick_6d77(r6ChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$28$com_elneren_xiaoheihe_module_game_GameUtils$28_onClick_6d77(r6ChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Fills the static join point part when the class initializes. Being placed after the
        // field's null initializer keeps this assignment in effect.
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
