/*
 * Starts the csgob5 account binding flow from a button. onClick wraps the clicked view in an
 * AspectJ join point, and checkClickTarget passes it to handleClick only when ClickFilter allows
 * that view. handleClick needs a logged-in user, gives the fragment's mBindHandler the first
 * chance to handle the click, and otherwise calls AccountViewUtils.startBind for "csgob5".
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Csgob5BindClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer; all instances share it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Reach only the bind handler; startBind is called without them.
     */
    final TextView button;
    final EditText input;

    Csgob5BindClickListener(GameBindingFragment fragment, TextView button, EditText input) {
        this.fragment = fragment;
        this.button = button;
        this.input = input;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", Csgob5BindClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$45", "android.view.View", "v", "", "void"), 1298);
    }

    static {
        initJoinPoint();
    }

    /**
     * A failed login check ends the click here, before any handler or bind flow is involved.
     */
    private static final void handleClick(Csgob5BindClickListener csgob5BindClickListener,View view,JoinPoint joinPoint) {
        if (!UserUtils.checkLogin(csgob5BindClickListener.fragment.mContext)) {
            return;
        }
        // The null check short-circuits, so a missing handler counts as not handled; a handler
        // returning true stops startBind.
        boolean handled = (csgob5BindClickListener.fragment.mBindHandler != null && csgob5BindClickListener.fragment.mBindHandler.onBindClick("csgob5", csgob5BindClickListener.button, csgob5BindClickListener.input));
        if (!handled) {
            // Same call shape as the csgo listener, with the game key "csgob5" and a final
            // argument of 5 instead of 6.
            AccountViewUtils.startBind("csgob5", csgob5BindClickListener.fragment.getHostActivity(), csgob5BindClickListener.fragment.mContext, csgob5BindClickListener.fragment, false, true, 5);
        }
    }

    /**
     * One argument, the clicked view, is in the array, so at most one bind attempt starts per
     * click; a rejected or null view starts none.
     */
    private static final void checkClickTarget(Csgob5BindClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // The cast relies on Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
