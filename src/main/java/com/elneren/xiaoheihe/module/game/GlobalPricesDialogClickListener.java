/*
 * Shows the global prices dialog for the current game when a view on the game details screen is
 * tapped. onClick wraps the tapped view in a join point tied to a static descriptor and hands it
 * to the advice method. The advice consults the click filter before it opens the dialog. Unlike
 * the tag listeners, this one does not check login. The descriptor is filled once in the static
 * block before any click is handled.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//显示全球价格弹窗
class GlobalPricesDialogClickListener implements View.OnClickListener {

    /**
     * Set once at class load by initJoinPoint and shared by all instances; each click's join point
     * points at it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Provides the game id and the FragmentManager that the dialog is shown through.
     */
    final GameDetailsFragment fragment;

    GlobalPricesDialogClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new GameGlobalPricesFragment on each allowed tap and shows it as a dialog.
     */
    private static final void openGlobalPicesDiaog_aroundBody1(GlobalPricesDialogClickListener globalPricesDialogClickListener, View view, JoinPoint joinPoint) {
        // Shows GameGlobalPricesFragment for the fragment's gameId under "game_global_prices", the same
        // tag GlobalPricesClickListener uses.
        GameGlobalPricesFragment.newInstance(globalPricesDialogClickListener.fragment.mGameId).show(globalPricesDialogClickListener.fragment.getFragmentManager(), "game_global_prices");
    }

    // runs the click body only for views the click filter lets through
    private static final void openGlobalPicesDiaog_aroundBody2$advice(GlobalPricesDialogClickListener globalPricesDialogClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the single argument given in onClick, this loop checks the tapped view once and
        // opens at most one dialog per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openGlobalPicesDiaog_aroundBody1(globalPricesDialogClickListener, view, proceedingJoinPoint);
                }
            } else {
                // Arguments that are not tab items are ignored here; a tab item is judged by its
                // own view field.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openGlobalPicesDiaog_aroundBody1(globalPricesDialogClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", GlobalPricesDialogClickListener.class);
        // The signature is for a public void onClick taking a View named v; only its declaring
        // class name and the trailing number differ from the other listeners.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$36", "android.view.View", "v", "", "void"), 1807);
    }

    @Override
    public void onClick(View view) {
        // The same listener stands as both this and target, and the tapped view becomes the join
        // point's only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openGlobalPicesDiaog_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Guarantees that clickJoinPoint is set before onClick can run.
        initJoinPoint();
    }
}
