/*
 * Toggles a game's subscription when its subscribe button is clicked. After ClickFilter accepts
 * the click and the user is logged in, toggleSubscribe flips the bound action. When subscribing,
 * it opens the fragment's reserve dialog if the subscribe info asks for a phone number; otherwise
 * it rebinds the button and submits at once. When unsubscribing, it shows a confirm dialog whose
 * SubscribeDialogCallback does the rebind and submit only if the user confirms. The holder and
 * action are fixed per listener, and all state changes go through the fragment.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$SubscribeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    /**
     * The action as bound: "unsubscribing" flips to "subscribing"; anything else, null included,
     * flips to "unsubscribing".
     */
    String action;
    ViewHolder holder;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$SubscribeClickListener(GameDetailsFragment fragment, String action, ViewHolder holder) {
        this.fragment = fragment;
        this.action = action;
        this.holder = holder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$SubscribeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$47",
                        "android.view.View", "v", "", "void"), 2308);
    }

    private static final void toggleSubscribe(GameDetailsFragment$SubscribeClickListener listener, View v,
                                              JoinPoint joinPoint) {
        // When checkLogin returns false, no dialog is shown and nothing is submitted.
        if (!UserUtils.checkLogin(listener.fragment.activity)) {
            return;
        }
        String newAction = "unsubscribing".equals(listener.action) ? "subscribing" : "unsubscribing";
        // newAction is always one of two literals set on the line above, so this is true exactly
        // when the bound action was "unsubscribing".
        if ("subscribing".equalsIgnoreCase(newAction)) {  //点击进行预约
            // A phone number is needed only when the subscribe info exists and need_phonenum is
            // exactly "1"; for example, "0" or a missing info object takes the direct path below.
            if (listener.fragment.mGameDetails.getSubscribe_info() != null
                    && "1".equals(listener.fragment.mGameDetails.getSubscribe_info().getNeed_phonenum())) {
                // The reserve dialog receives the holder but no action, and the button is not
                // rebound before it opens.
                listener.fragment.showReserveDialog(listener.holder);
            } else {
                // The button is rebound before submitting, so it shows the new state right away;
                // as in the dialog callback, the second argument to submitSubscription is null.
                listener.fragment.bindSubscribeButton(listener.holder, newAction);
                listener.fragment.submitSubscription(newAction, null);
            }
        } else {
            //点击取消预约
            DialogUtils.showConfirmDialog(listener.fragment.activity,
                    listener.fragment.getString(R.string.cancel_reserve_confirm), "",
                    listener.fragment.getString(R.string.confirm), listener.fragment.getString(R.string.cancel),
                    new GameDetailsFragment$SubscribeClickListener$SubscribeDialogCallback(listener, newAction));
        }
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$SubscribeClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // With only v in getArgs, at most one toggle, and so at most one dialog, happens per
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleSubscribe(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                toggleSubscribe(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // onClick itself changes nothing; login checks, dialogs and submission all happen behind
        // the filter.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
