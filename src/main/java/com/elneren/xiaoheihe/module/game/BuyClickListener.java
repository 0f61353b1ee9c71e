/*
 * Handles a tap on the game detail page's buy control. onClick wraps the clicked view in an
 * AspectJ join point, and onClickAspect passes the click on only when ClickFilter allows that
 * view. handleClick then logs a "buy_game_click" event and tags a hosting GameDetailsActivity with
 * page id "buy". For a logged-in user it also records the purchase source and opens the cart
 * dialog for the fragment's game. The static join point is built once, when the class loads, and
 * all instances share it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import org.aspectj.runtime.reflect.Factory;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class BuyClickListener implements View.OnClickListener {
    /**
     * Filled by the static block before any instance exists; every onClick reads it to build its
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Supplies the context, game id and fragment manager that handleClick needs; set once in the
     * constructor.
     */
    final GameDetailsFragment fragment;

    static {
        initJoinPoints();
    }

    // Prepares the join point that describes onClick for the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsFragment.java", BuyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$50", "android.view.View", "v", "", "void"), 2484);
    }

    private static final void handleClick(BuyClickListener buyClickListener, View view, JoinPoint joinPoint) {
        // The event is logged before the login check, so it is recorded whether or not the user is
        // logged in.
        ResourceUtils.trackEvent(buyClickListener.fragment.mContext, "buy_game_click");
        // Only a GameDetailsActivity host gets the "buy" page id; any other context skips this
        // step.
        if (buyClickListener.fragment.mContext instanceof GameDetailsActivity) {
            ((GameDetailsActivity) buyClickListener.fragment.mContext).addPageId("buy");
        }
        // When checkLogin returns false, nothing below runs and no dialog opens.
        if (UserUtils.checkLogin(buyClickListener.fragment.mContext)) {
            // Stored under "purchase_src" before the dialog is shown, so the value is in place by
            // the time the dialog appears.
            PrefsUtils.putString("purchase_src", "game_detail");
            // Only the game id is passed and the other five arguments are null; "game_purchase" is
            // the tag the dialog is added under.
            CartDialogFactory.newInstance(null, buyClickListener.fragment.mGameId, null, null, null, null).show(buyClickListener.fragment.getFragmentManager(), "game_purchase");
        }
    }

    BuyClickListener(GameDetailsFragment gameDetailsFragment) {
        this.fragment = gameDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        // This listener is both the join point's this and its target, and the clicked view is its
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each argument whose view passes the click filter.
    private static final void onClickAspect(BuyClickListener buyClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds just the clicked view, so handleClick runs at most once per click;
        // a null view matches neither branch and the click is dropped.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(buyClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(buyClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
