/*
 * Opens the favoured-buff list for the fragment's player. onClick wraps the tap in an AspectJ join
 * point, aroundClickAdvice lets it through only when ClickFilter allows the view, and
 * openFavourBuffList starts ACOFavourBuffListActivity. The player id and season are read from the
 * fragment at tap time, not at construction. A season picked later through the season menu is
 * therefore the one passed.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FavourBuffClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", FavourBuffClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$28", "android.view.View", "v", "", "void"), 1181);
    }

    final ACOGameDataFragment fragment;

    FavourBuffClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this,v,joinPoint,aspect,proceedingJoinPoint);
    }

    private static final void openFavourBuffList(FavourBuffClickListener listener, View v, JoinPoint joinPoint) {
        // With no season selected, the intent carries a null season. Otherwise the selected
        // season's value is passed along with the player id.
        listener.fragment.startActivity(ACOFavourBuffListActivity.createIntent(listener.fragment.activity, listener.fragment.playerId, listener.fragment.selectedSeason != null ? listener.fragment.selectedSeason.getSeason() : null));
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(FavourBuffClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only v, so the argument array has one element and the list opens at
        // most once per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openFavourBuffList(listener,v,proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openFavourBuffList(listener,v,proceedingJoinPoint);
            }
            i++;
        }
    }
}
