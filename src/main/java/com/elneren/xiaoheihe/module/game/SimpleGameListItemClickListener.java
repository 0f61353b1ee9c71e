package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for one game row of GameListAdapter that opens the game detail page.
 */
class SimpleGameListItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameObj val$game;
    final SimpleGameListAdapter val$listAdapter;

    SimpleGameListItemClickListener(SimpleGameListAdapter gameListAdapter, GameObj gameObj) {
        this.val$listAdapter = gameListAdapter;
        this.val$game = gameObj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", SimpleGameListItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$6$1", "android.view.View", "v", "", "void"), 902);
    }

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onClick uses it.
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(SimpleGameListItemClickListener gameItemClickListener, View view, JoinPoint joinPoint) {
        // This uses the adapter's host context, not the context passed to the adapter's superclass
        // constructor.
        Context context = gameItemClickListener.val$listAdapter.val$context;
        // The account and user ids are read when clicked, not when the row was bound, so a login
        // change in between is reflected.
        context.startActivity(GameDetailsActivity.buildChannelIntent(context, gameItemClickListener.val$game.getH_src(), gameItemClickListener.val$game.getSteam_appid(), gameItemClickListener.val$game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(SimpleGameListItemClickListener gameItemClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Each accepted argument runs the body once; with no accepted argument nothing opens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(gameItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(gameItemClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
