/*
 * Records a tracking event and opens the channel detail screen for an Fn account when its view is
 * clicked. onClick wraps the clicked view in an AspectJ join point built from the static part
 * prepared at class load. onClick_aroundBody0 runs the tracking-and-navigation step only if
 * ClickFilter.isClickAllowed accepts the view. That step sends the event first, then builds an
 * intent from fixed channel values, the constructor's name and type, and the account's id.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FnChannelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null when a click is accepted, because getId is called on it without a check.
     */
    final FnAccountInfo info;
    final String name;
    final String type;

    FnChannelClickListener(Context context, String name, String type, FnAccountInfo fnAccountInfo) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = fnAccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", FnChannelClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$29", "android.view.View", "v", "", "void"), 2756);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$29$com_elneren_xiaoheihe_module_game_GameUtils$29_onClick_6d77(FnChannelClickListener fnChannelClickListener, View view, JoinPoint joinPoint) {
        // The event is recorded before the activity starts, and only for clicks the filter
        // accepted. A rejected click sends no event.
        ResourceUtils.trackEvent(fnChannelClickListener.context, "me_fn_data_click");
        Context context = fnChannelClickListener.context;
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "900000010", "pc", fnChannelClickListener.name, fnChannelClickListener.type, fnChannelClickListener.info.getId(), null, "game_data"));
    }

    /**
     * Loops over the join point's arguments, which contain only the clicked view. An accepted View
     * runs the event and the navigation once. A null view matches no branch and does nothing.
     */
    private static final void onClick_aroundBody0(FnChannelClickListener fnChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$29$com_elneren_xiaoheihe_module_game_GameUtils$29_onClick_6d77(fnChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$29$com_elneren_xiaoheihe_module_game_GameUtils$29_onClick_6d77(fnChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Fills the static join point part at class initialization. It must come after the field's
        // null initializer so that its value is the one kept.
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
