/*
 * Opens the developer detail screen for one developer when its view on the game details fragment
 * is clicked, but only if the click passes ClickFilter. onClick packs the clicked view into an
 * AspectJ join point built from a class-wide static part and hands it to the advice method. The
 * advice checks the view and then calls onClick_aroundBody, which starts
 * GameDeveloperDetailActivity with the developer's key. The static part is created once, when the
 * class loads, and is reused for every click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeveloperClickListener implements View.OnClickListener {
    /**
     * Its activity serves both as the intent context and as the component that starts the new
     * screen.
     */
    final GameDetailsFragment fragment;
    final KeyDescObj developer;

    DeveloperClickListener(GameDetailsFragment fragment, KeyDescObj developer) {
        this.fragment = fragment;
        this.developer = developer;
    }

    @Override
    public void onClick(View v) {
        // The join point is built with v as its only argument, and the advice later reads it back
        // through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The static block below assigns this. The null initializer must stay above that block: static
     * initializers run in textual order, so a null initializer placed after the block would wipe
     * the value.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", DeveloperClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$20", "android.view.View", "v",
                        "", "void"), 1397);
    }

    private static final void onClick_aroundBody(DeveloperClickListener listener, View v, JoinPoint joinPoint) {
        // The developer's key is the only value passed to the new screen. fragment.activity is
        // dereferenced here, so it must be non-null when the click arrives.
        listener.fragment.activity.startActivity(GameDeveloperDetailActivity.newIntent(listener.fragment.activity, listener.developer.getKey()));
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(DeveloperClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Since v is the only argument, this loop runs once per click. A null v matches neither
        // branch, so that click is dropped without error, just like a view that ClickFilter
        // refuses.
        for (Object o :
                proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                View view = (View) o;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) o).view;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
