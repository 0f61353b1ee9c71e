/*
 * Opens the channel detail screen for a DAC account when its view is clicked. onClick wraps the
 * clicked view in an AspectJ join point, using the static part prepared at class load.
 * onClick_aroundBody0 continues only if ClickFilter.isClickAllowed accepts that view. The
 * navigation step then builds an intent from fixed channel values plus the name, type and account
 * id captured by the constructor, and starts it from the captured context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DacChannelClickListener implements View.OnClickListener {
    /**
     * The static block fills this in. It stays declared above that block because static
     * initializers run in text order, so the block's assignment is the one that remains.
     */
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null by the time of a click, because getAccount_id is called on it without a
     * check.
     */
    final DACAccountInfo info;
    final String name;
    final String type;

    DacChannelClickListener(Context context, String name, String type, DACAccountInfo dACAccountInfo) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = dACAccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", DacChannelClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$30", "android.view.View", "v", "", "void"), 2830);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$30$com_elneren_xiaoheihe_module_game_GameUtils$30_onClick_6d77(DacChannelClickListener dacChannelClickListener, View view, JoinPoint joinPoint) {
        Context context = dacChannelClickListener.context;
        // The captured context both builds and starts the intent. Name, type and account id are
        // passed on exactly as the constructor received them.
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "900000061", "pc", dacChannelClickListener.name, dacChannelClickListener.type, dacChannelClickListener.info.getAccount_id(), null, "game_data"));
    }

    /**
     * Navigation runs at most once per click, and only after ClickFilter.isClickAllowed accepts the
     * view.
     */
    private static final void onClick_aroundBody0(DacChannelClickListener dacChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$30$com_elneren_xiaoheihe_module_game_GameUtils$30_onClick_6d77(dacChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$30$com_elneren_xiaoheihe_module_game_GameUtils$30_onClick_6d77(dacChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The single argument stored here is the clicked view, which the filter loop then
        // inspects. A view the filter rejects leaves the channel screen unopened.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
