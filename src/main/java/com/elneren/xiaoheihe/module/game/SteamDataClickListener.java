/*
 * Records a tracking event and opens the Steam detail view when a Steam data view is clicked.
 * onClick wraps the clicked view in an AspectJ join point built from the static part prepared at
 * class load. onClick_aroundBody0 runs the step only if ClickFilter.isClickAllowed accepts the
 * view. That step picks the event name from isSelf, then calls GameCardBinder.startSteamDetail
 * with the user id, the Steam id and the whole captured data object.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SteamDataClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Must have non-null account detail and Steam id info, because a click dereferences both
     * without any check.
     */
    final HomeDataObj data;
    /**
     * Chooses the tracking event: true sends "me_steam_data_click", false sends
     * "ta_steam_data_click".
     */
    final boolean isSelf;

    SteamDataClickListener(boolean isSelf, Context context, HomeDataObj homeDataObj) {
        this.isSelf = isSelf;
        this.context = context;
        this.data = homeDataObj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", SteamDataClickListener.class);
        // Describes the execution of a public void onClick(View v). Join points built from it
        // report the declaring type named in this string rather than this class.
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$54", "android.view.View", "v", "", "void"), 4653);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$54$com_elneren_xiaoheihe_module_game_GameUtils$54_onClick_6d77(SteamDataClickListener steamDataClickListener, View view, JoinPoint joinPoint) {
        if (steamDataClickListener.isSelf) {
            ResourceUtils.trackEvent(steamDataClickListener.context, "me_steam_data_click");
        } else {
            ResourceUtils.trackEvent(steamDataClickListener.context, "ta_steam_data_click");
        }
        // The user id comes from the account detail and the Steam id from the Steam id info. Both
        // are read after the event is sent, so a null there fails after tracking has already
        // happened.
        GameCardBinder.startSteamDetail(steamDataClickListener.context, steamDataClickListener.data.getAccount_detail().getUserid(), steamDataClickListener.data.getSteam_id_info().getSteamid(), steamDataClickListener.data);
    }

    /**
     * The event and the navigation happen only when ClickFilter.isClickAllowed accepts the clicked
     * view.
     */
    private static final void onClick_aroundBody0(SteamDataClickListener steamDataClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$54$com_elneren_xiaoheihe_module_game_GameUtils$54_onClick_6d77(steamDataClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$54$com_elneren_xiaoheihe_module_game_GameUtils$54_onClick_6d77(steamDataClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The only argument stored in the join point is the clicked view, and it is what the
        // filter loop checks.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
