/*
 * Handles taps on a whole weapon row and hands them, with the row view and its weapon, to the
 * fragment's onWeaponClick. onClick builds an AspectJ join point from the static part prepared
 * when the class loads. It passes that join point to onClickAdvice, which applies ClickFilter
 * before forwarding.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZWeaponObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WeaponRowClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled once by the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Set by WeaponAdapter on each bind, so a reused row view reports the weapon it currently
     * shows.
     */
    final WeaponAdapter adapter;
    final View itemView;
    final CODWZWeaponObj weapon;

    WeaponRowClickListener(WeaponAdapter adapter, View itemView, CODWZWeaponObj obj) {
        this.adapter = adapter;
        this.itemView = itemView;
        weapon = obj;
    }

    // Prepares the AspectJ join point used by onClick.
    static {
        initJoinPoint();
    }

    /**
     * Describes a public void onClick(View v) execution, which Factory.makeJP later pairs with
     * each clicked view.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZWeaponsFragment.java", WeaponRowClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZWeaponsFragment$1$1", "android.view.View", "v", "", "void"), 155);
    }

    /**
     * Reaches the fragment through the adapter; v and joinPoint are not used.
     */
    private static final void invokeOnWeaponClick(WeaponRowClickListener listener, View v, JoinPoint joinPoint) {

        listener.adapter.fragment.onWeaponClick(listener.itemView, listener.weapon);
    }

    /**
     * Forwards only clicks that ClickFilter.isClickAllowed accepts. onClick passes a single View, so
     * each click forwards at most once.
     */
    private static final void onClickAdvice(WeaponRowClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    invokeOnWeaponClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    invokeOnWeaponClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * The clicked row becomes the join point's only argument, which onClickAdvice reads back
     * through getArgs.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint);
    }

}
