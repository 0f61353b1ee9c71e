/*
 * Opens the channel detail screen for an Eclipse account when its view is clicked. onClick wraps
 * the clicked view in an AspectJ join point, using the static part prepared at class load.
 * onClick_aroundBody0 lets the click through only if ClickFilter.isClickAllowed accepts the view.
 * The navigation step then builds an intent from the constructor's name, type and account id, plus
 * fixed channel values, and starts it from the captured context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class EclipseChannelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must be non-null by click time, because its account id is read without a check.
     */
    final EclipseAccountInfo info;
    final String name;
    final String type;

    EclipseChannelClickListener(Context context, String name, String type, EclipseAccountInfo eclipseAccountInfo) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.info = eclipseAccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", EclipseChannelClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$27", "android.view.View", "v", "", "void"), 2563);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$27$com_elneren_xiaoheihe_module_game_GameUtils$27_onClick_6d77(EclipseChannelClickListener eclipseChannelClickListener, View view, JoinPoint joinPoint) {
        Context context = eclipseChannelClickListener.context;
        // Passes "mobile" in the slot where the other channel listeners in this package pass "pc".
        context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, "99923345", "mobile", eclipseChannelClickListener.name, eclipseChannelClickListener.type, eclipseChannelClickListener.info.getAccount_id(), null, "game_data"));
    }

    /**
     * Loops over the join point's arguments, which hold only the clicked view. A View the filter
     * accepts triggers navigation once. A null view matches neither branch, so nothing opens.
     */
    private static final void onClick_aroundBody0(EclipseChannelClickListener eclipseChannelClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$27$com_elneren_xiaoheihe_module_game_GameUtils$27_onClick_6d77(eclipseChannelClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$27$com_elneren_xiaoheihe_module_game_GameUtils$27_onClick_6d77(eclipseChannelClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Runs once when the class is initialized, before any instance can be clicked. Because it
        // sits below the field's null initializer, its assignment is the one that stays.
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
