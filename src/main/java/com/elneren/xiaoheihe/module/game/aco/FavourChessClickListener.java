/*
 * Opens the favoured-chess list for the fragment's player. onClick builds an AspectJ join point
 * around the tap, aroundClickAdvice checks the view with ClickFilter, and openFavourChessList
 * starts ACOFavourChessListActivity. The fragment's playerId and selectedSeason are read when the
 * tap happens, so the list follows whatever season is selected at that moment.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FavourChessClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", FavourChessClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$27", "android.view.View", "v", "", "void"), 1150);
    }

    final ACOGameDataFragment fragment;

    FavourChessClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint);
    }

    private static final void openFavourChessList(FavourChessClickListener listener, View v, JoinPoint joinPoint) {
        // A null selectedSeason sends a null season to the list screen. Otherwise the season value
        // of the chosen entry is passed with the player id.
        listener.fragment.startActivity(ACOFavourChessListActivity.createIntent(listener.fragment.activity, listener.fragment.playerId, listener.fragment.selectedSeason != null ? listener.fragment.selectedSeason.getSeason() : null));
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(FavourChessClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point was created with v as its single argument, so this loop runs the action
        // at most once. A blocked view starts nothing.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openFavourChessList(listener, v, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openFavourChessList(listener, v, proceedingJoinPoint);
            }
            i++;
        }
    }
}
