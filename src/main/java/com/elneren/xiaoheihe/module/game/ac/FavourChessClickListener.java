/*
 * Opens the favourite chess list for the fragment's player and selected season when the bound view
 * is clicked. onClick builds an AspectJ join point from the click, and aspectOnClick starts
 * openFavourChessList only when ClickFilter approves the clicked view.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FavourChessClickListener implements View.OnClickListener {

    /**
     * Read when the click happens, so the player id and season reflect the fragment's state at
     * that moment rather than at construction.
     */
    final AcGameDataFragment fragment;

    FavourChessClickListener(AcGameDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static join point set once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", FavourChessClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$31", "android.view.View", "v", "", "void"), 1151);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void openFavourChessList(FavourChessClickListener this_, View view, JoinPoint joinPoint) {
        // A null selectedSeason passes null as the season instead of dereferencing it.
        this_.fragment.startActivity(DACFavourChessListActivity.createIntent(this_.fragment.activity, this_.fragment.playerId, this_.fragment.selectedSeason != null ? this_.fragment.selectedSeason.getSeason() : null));
    }

    /**
     * For each argument, a View or a TabItem's view must pass ClickFilter before the list opens.
     * Anything else, such as a null view, leaves the click with no effect.
     */
    private static final void aspectOnClick(FavourChessClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openFavourChessList(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openFavourChessList(this_, view, pjp);
            }
        }
    }

}
