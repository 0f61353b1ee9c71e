/*
 * Handles a click that binds the PUBG account for the fragment's current nickname and then
 * dismisses the menu. onClick builds an AspectJ join point from a class-wide static part, and
 * aroundClick checks the clicked view with ClickFilter. Only an allowed click reaches handleClick.
 * The static initializer sets the static part once, before any listener exists.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.text.TextUtils;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGSearchClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set once when the class initializes.
     */
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Read at click time for its nickname, so the value bound is the fragment's current one.
     */
    final PUBGGameDataFragment fragment;

    static {
        initStaticPart();
    }

    PUBGSearchClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGSearchClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$15", "android.view.View",
                "v", "", "void"), 848);
    }

    private static final void handleClick(PUBGSearchClickListener listener, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty treats null and "" alike. With no nickname nothing is bound, but the
        // menu is still dismissed below.
        if (!TextUtils.isEmpty(listener.fragment.nickname)) {
            PUBGGameDataFragment fragment = listener.fragment;
            fragment.bindPubgAccount(fragment.nickname, "pubg");
        }
        // Runs on every allowed click, whether or not an account bind was started.
        ResourceUtils.dismissMenu(listener.fragment.getContext());
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGSearchClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only the view given to makeJP, so the click is handled at most
        // once. It is not handled for a null view.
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
        // A new join point is made per click, carrying this listener and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
