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

/**
 * Click listener for one game item. It behaves the same as GameDetailReportClickListener: an optional
 * search report, then the game detail screen.
 */
final class CardGameItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    final GameObj game;

    CardGameItemClickListener(Context context, GameObj game) {
        this.context = context;
        this.game = game;
    }

    /**
     * Runs once from the static initializer. The description built here is reused for every click
     * on every instance.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", CardGameItemClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$48", "android.view.View", "v", "", "void"), 4281);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$48$com_elneren_xiaoheihe_module_game_GameUtils$48_onClick_6d77(CardGameItemClickListener gameItemClickListener, View view, JoinPoint joinPoint) {
        // The report is sent only when the host context is SearchNewActivity and the game has a
        // non-null report id.
        if ((gameItemClickListener.context instanceof SearchNewActivity) && gameItemClickListener.game.getReport_id() != null) {
            ReportUtils.report(gameItemClickListener.game.getReport_id(), "click");
        }
        Context context = gameItemClickListener.context;
        // game is dereferenced here without a check, so it must be non-null. The two null
        // arguments are passed through unchanged.
        context.startActivity(GameDetailsActivity.buildChannelIntent(context, gameItemClickListener.game.getH_src(), GameCardBinder.getGameAppId(gameItemClickListener.game), gameItemClickListener.game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    /**
     * Each View or TabItem argument runs the body only if ClickFilter.isClickAllowed accepts its
     * view. For a null view the loop does nothing.
     */
    private static final void onClick_aroundBody0(CardGameItemClickListener gameItemClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$48$com_elneren_xiaoheihe_module_game_GameUtils$48_onClick_6d77(gameItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$48$com_elneren_xiaoheihe_module_game_GameUtils$48_onClick_6d77(gameItemClickListener, view, proceedingJoinPoint);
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
