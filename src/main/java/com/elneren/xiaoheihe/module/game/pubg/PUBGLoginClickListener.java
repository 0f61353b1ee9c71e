/*
 * Handles a click that starts binding a PUBG game account through AccountViewUtils. onClick builds
 * an AspectJ join point from the class-wide static part and passes it to aroundClick. aroundClick
 * calls handleClick only when ClickFilter allows the clicked view. The static initializer sets the
 * static part once, before any listener can be clicked.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGLoginClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set once when the class initializes.
     */
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Source of the disposables, activity and fragment handed to the binding call.
     */
    final PUBGGameDataFragment fragment;

    static {
        initStaticPart();
    }

    PUBGLoginClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGLoginClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$34", "android.view.View",
                "v", "", "void"), 1370);
    }

    private static final void handleClick(PUBGLoginClickListener listener, View view, JoinPoint joinPoint) {
        // Every argument taken from the fragment is read at click time: its disposables, its
        // activity and the fragment itself, together with the game key "pubg".
        AccountViewUtils.bindGameAccount("pubg", listener.fragment.getDisposables(), listener.fragment.activity, listener.fragment, false, true, 291);
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGLoginClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view was given to makeJP, so this loop has one argument to check. A
        // null view matches neither branch and nothing runs.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new join point is made per click, carrying this listener and the view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The cast relies on the join point from Factory.makeJP also being a ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
