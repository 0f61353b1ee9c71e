/*
 * Handles a tap whose effect depends on a type string fixed at construction. Type "10" opens the
 * rank dialog for the fragment's page, type "11" starts SteamPrivacyActivity, and any other value
 * does nothing. onClick wraps the clicked view in an AspectJ join point, and onClickAspect passes
 * the click on only when ClickFilter allows the view. The static join point is built once, at
 * class load, and all instances share it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import org.aspectj.runtime.reflect.Factory;
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity;
import com.elneren.xiaoheihe.module.account.utils.RankColorUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class PrivacyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameDetailsFragment fragment;
    /**
     * Compared by calling equals on the literal, so a null type matches neither branch and no
     * exception is raised.
     */
    final String type;

    static {
        initJoinPoints();
    }

    // Prepares the join point that describes onClick for the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsFragment.java", PrivacyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$28", "android.view.View", "v", "", "void"), 1541);
    }

    private static final void handleClick(PrivacyClickListener privacyClickListener, View view, JoinPoint joinPoint) {
        if ("10".equals(privacyClickListener.type)) {
            // Passes the fragment's page info and context; the remaining arguments are the same
            // fixed values on every call.
            RankColorUtils.showRankDialog(privacyClickListener.fragment.getPageInfo(), privacyClickListener.fragment.mContext, false, true, 0);
        } else if ("11".equals(privacyClickListener.type)) {
            // The intent is both built from and started on the fragment's context.
            privacyClickListener.fragment.mContext.startActivity(SteamPrivacyActivity.createIntent(privacyClickListener.fragment.mContext));
        }
    }

    PrivacyClickListener(GameDetailsFragment gameDetailsFragment, String str) {
        this.fragment = gameDetailsFragment;
        this.type = str;
    }

    @Override
    public void onClick(View view) {
        // This listener is both this and target, and the clicked view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each argument whose view passes the click filter.
    private static final void onClickAspect(PrivacyClickListener privacyClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With one argument in the join point, the chosen action runs at most once per tap; a null
        // view matches neither branch.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(privacyClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(privacyClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
