/*
 * Click listener for the inventory section that opens the fragment's web inventory page. onClick
 * builds an AspectJ join point from the static part set up once in the static initializer and
 * passes it to onClickAdvice. onClickAdvice calls onClickBody, which runs openInventory, only when
 * ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InventoryClickListener implements View.OnClickListener {
    InventoryClickListener(GameDataFragment fragment) {
        this.fragment = fragment;
    }

    final GameDataFragment fragment;

    /**
     * Join point description for onClick, shared by all instances and built once when the class
     * loads.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticPart() {
        Factory factory = new Factory("GameDataFragment.java", InventoryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDataFragment$5", "android.view.View", "v", "", "void"), 261);
    }

    @Override
    public void onClick(View view) {
        // The join point carries the clicked view as its only argument, so the advice loop sees
        // exactly one View.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(InventoryClickListener inventoryClickListener, View v, JoinPoint joinPoint) {
        inventoryClickListener.fragment.openInventory();
    }

    // Runs the click only for views the click filter lets through
    private static final void onClickAdvice(InventoryClickListener inventoryClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With that single View argument, the body runs at most once per click, and a disallowed
        // view skips it entirely.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(inventoryClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                onClickBody(inventoryClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initStaticPart();
    }
}
