/*
 * Opens the game detail screen when a game view is clicked, and for search clicks it also reports
 * the click. onClick wraps the clicked view in an AspectJ join point, using the static part
 * prepared at class load. onClick_aroundBody0 continues only if ClickFilter.isClickAllowed accepts
 * the view. The intent takes the game's h_src and game type, the app id from
 * GameCardBinder.getGameAppId, and the Steam id and user id from UserUtils.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.search.SearchNewActivity;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class GameDetailReportClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    final GameObj game;

    GameDetailReportClickListener(Context context, GameObj game) {
        this.context = context;
        this.game = game;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", GameDetailReportClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$47", "android.view.View", "v", "", "void"), 4258);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$47$com_elneren_xiaoheihe_module_game_GameUtils$47_onClick_6d77(GameDetailReportClickListener listener, View view, JoinPoint joinPoint) {
        // Reporting needs both conditions. For example, a click from SearchNewActivity on a game
        // with report id "r1" calls report("r1", "click") before navigating. A click from any
        // other context, or on a game with a null report id, skips the report but still navigates.
        if ((listener.context instanceof SearchNewActivity) && listener.game.getReport_id() != null) {
            ReportUtils.report(listener.game.getReport_id(), "click");
        }
        Context context = listener.context;
        // The Steam id and user id are read from UserUtils at click time, not at construction, so
        // each click uses the values current at that moment.
        context.startActivity(GameDetailsActivity.buildChannelIntent(context, listener.game.getH_src(), GameCardBinder.getGameAppId(listener.game), listener.game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    /**
     * Loops over the join point's arguments, which hold only the clicked view. An accepted View
     * runs the report-and-navigate step once. A null view matches no branch.
     */
    private static final void onClick_aroundBody0(GameDetailReportClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$47$com_elneren_xiaoheihe_module_game_GameUtils$47_onClick_6d77(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$47$com_elneren_xiaoheihe_module_game_GameUtils$47_onClick_6d77(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
