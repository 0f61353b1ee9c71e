/*
 * Opens the developer detail screen for a key taken from a KeyDescObj when its view is clicked.
 * Each click becomes an AspectJ join point built from the static part prepared at class load.
 * aspectOnClick checks the clicked view with ClickFilter and calls runClickBody only when it is
 * allowed.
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

class DeveloperDetailClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * Only its key is used; it becomes the second argument to
     * GameDeveloperDetailActivity.newIntent.
     */
    final KeyDescObj keyDesc;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Runs once when the class loads, so joinPoint exists before the first click.
        initJoinPoint();
    }

    DeveloperDetailClickListener(GameDetailFragment fragment, KeyDescObj keyDesc) {
        this.fragment = fragment;
        this.keyDesc = keyDesc;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", DeveloperDetailClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$17", "android.view.View", "v", "", "void"), 1486);
    }

    private static final void runClickBody(DeveloperDetailClickListener listener, View view, JoinPoint point) {
        // The fragment's activity is both the context passed to newIntent and the component that
        // starts the new screen.
        listener.fragment.activity.startActivity(GameDeveloperDetailActivity.newIntent(listener.fragment.activity, listener.keyDesc.getKey()));
    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(DeveloperDetailClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Holds only the clicked view from onClick, so the loop makes one pass; a null view opens
        // nothing.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
