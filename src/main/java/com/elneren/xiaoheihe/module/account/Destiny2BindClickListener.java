/*
 * Starts a destiny2 account binding when an allowed click arrives. onClick turns the click into an
 * AspectJ join point, checkClickTarget lets ClickFilter judge the clicked view, and handleClick
 * checks login, offers the click to the fragment's mBindHandler, and otherwise calls the
 * fragment's bindDestiny2. No input text is read here; the binding itself is left to the fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Destiny2BindClickListener implements View.OnClickListener {
    /**
     * Static part prepared once in the static initializer and shared across instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Handed only to mBindHandler; bindDestiny2 takes no arguments.
     */
    final TextView button;
    final EditText input;

    Destiny2BindClickListener(GameBindingFragment fragment, TextView button, EditText input) {
        this.fragment = fragment;
        this.button = button;
        this.input = input;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", Destiny2BindClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$21", "android.view.View", "v", "", "void"), 788);
    }

    static {
        initJoinPoint();
    }

    /**
     * Returns early when checkLogin reports no logged-in user.
     */
    private static final void handleClick(Destiny2BindClickListener destiny2BindClickListener,View view,JoinPoint joinPoint) {
        if (!UserUtils.checkLogin(destiny2BindClickListener.fragment.mContext)) {
            return;
        }
        // A null mBindHandler short-circuits to false, so the fragment's own bind runs.
        boolean handled = (destiny2BindClickListener.fragment.mBindHandler != null && destiny2BindClickListener.fragment.mBindHandler.onBindClick("destiny2", destiny2BindClickListener.button, destiny2BindClickListener.input));
        if (!handled) {
            // Reached only when the click was not claimed by a handler.
            destiny2BindClickListener.fragment.bindDestiny2();
        }
    }

    /**
     * The clicked view is the only argument, so bindDestiny2 is called at most once per allowed
     * click.
     */
    private static final void checkClickTarget(Destiny2BindClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // Built per click from the static part; the view passed here is the sole argument the
        // check loop inspects.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
