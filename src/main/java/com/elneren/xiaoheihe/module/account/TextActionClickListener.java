/*
 * Forwards an allowed click to the fragment's onTextActionClick, passing the button stored at
 * construction. onClick builds an AspectJ join point around the clicked view, and checkClickTarget
 * calls handleClick only if ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TextActionClickListener implements View.OnClickListener {

    /**
     * Static part made once by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * The view handed to the fragment, whatever view was actually clicked.
     */
    final TextView button;

    TextActionClickListener(GameBindingFragment fragment,TextView button) {
        this.fragment = fragment;
        this.button = button;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", TextActionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$24", "android.view.View", "view", "", "void"), 845);
    }

    static {
        initJoinPoint();
    }

    /**
     * The clicked view is not forwarded; the fragment always receives the stored button.
     */
    private static final void handleClick(TextActionClickListener listener,View view, JoinPoint joinPoint) {
        listener.fragment.onTextActionClick(listener.button);
    }

    /**
     * With the clicked view as the only argument, the fragment is called at most once per allowed
     * click.
     */
    private static final void checkClickTarget(TextActionClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View v = (View) arg;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View v = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rebuilt per click from the static part set at class load.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
