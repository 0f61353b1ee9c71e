/*
 * Opens the weapons screen for the fragment's account and season on click. onClick wraps the view
 * in an AspectJ join point and aroundClick calls openWeapons only if ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WeaponsClickListener implements View.OnClickListener{
    final CSGOGameDataFragment fragment;

    WeaponsClickListener(CSGOGameDataFragment fragment){
        this.fragment=fragment;
    }

    // 武器
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs once on class load and fills the description that every instance's onClick reads.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", WeaponsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$22", "android.view.View", "v", "", "void"), 929);
    }

    private static final void openWeapons(WeaponsClickListener listener, View v, JoinPoint joinPoint) {
        // accountId and seasonKey are read from the fragment when clicked, so the current season
        // is used rather than the one at construction; the last argument is null.
        listener.fragment.startActivity(CSGOWeaponsActivity.getStartIntent(listener.fragment.activity, listener.fragment.accountId, listener.fragment.seasonKey, null));
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(WeaponsClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // At most one screen opens per click, since makeJP got only v; a null view opens none.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openWeapons(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openWeapons(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast relies on the AspectJ runtime's join point also being a ProceedingJoinPoint.
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
