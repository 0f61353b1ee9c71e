/*
 * Opens the game detail screen for a game row of the history list. The row's game identifiers are
 * captured when the row is bound. On click, checkAndRun passes the view through ClickFilter, and
 * openGame builds the detail intent with GameIntentFactory from the stored values plus the Steam
 * id and user id from UserUtils, then starts it from the activity's context.
 */
package com.elneren.xiaoheihe.module.favour;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GameClickListener implements View.OnClickListener {
    /**
     * Static join-point description, assigned once by ajc$preClinit when the class loads and
     * reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VisitedHistoryActivity activity;
    /**
     * gameType, hSrc and steamAppid are copied from the row's GameObj at bind time and are final,
     * so a recycled row gets a new listener rather than changed fields.
     */
    final String gameType;
    final String hSrc;
    final String steamAppid;


    /**
     * The parameters come in the order hSrc, steamAppid, gameType, which differs from the field
     * declaration order; callers must pass them in the constructor's order.
     */
    GameClickListener(VisitedHistoryActivity activity, String hSrc, String steamAppid, String gameType) {
        this.activity = activity;
        this.hSrc = hSrc;
        this.steamAppid = steamAppid;
        this.gameType = gameType;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", GameClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$HistoryAdapter$4", "android.view.View", "v", "", "void"), 354);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point carries v as its single argument for checkAndRun to inspect.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(GameClickListener gameClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tabView;
        // The only argument is v; a null v falls through both branches and the game screen isn't
        // opened.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tabView = (View) o;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openGame(gameClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(item.view)) {
                    openGame(gameClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void openGame(GameClickListener gameClickListener, View view, JoinPoint joinPoint) {
        // The Steam id and user id are read from UserUtils at click time rather than captured with
        // the row; both null arguments are passed as they stand.
        gameClickListener.activity.mContext.startActivity(GameIntentFactory.getGameDetailIntent(gameClickListener.activity.mContext,
                gameClickListener.hSrc,
                gameClickListener.steamAppid,
                gameClickListener.gameType, null, UserUtils.getSteamId(),
                UserUtils.getUserId(), null));
    }
}
