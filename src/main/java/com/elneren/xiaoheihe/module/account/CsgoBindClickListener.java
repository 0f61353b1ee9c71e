/*
 * Starts the csgo account binding flow from a button. A click goes from onClick through an AspectJ
 * join point and ClickFilter in checkClickTarget to handleClick. handleClick returns at once when
 * checkLogin fails, lets the fragment's mBindHandler claim the click, and otherwise calls
 * AccountViewUtils.startBind with the fragment's host activity, its context and the fragment
 * itself.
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

class CsgoBindClickListener implements View.OnClickListener {
    /**
     * Shared static part, set once in the static initializer and reused by all instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * The button and input are used only as arguments to mBindHandler; startBind does not receive
     * them.
     */
    final TextView button;
    final EditText input;

    CsgoBindClickListener(GameBindingFragment fragment, TextView button, EditText input) {
        this.fragment = fragment;
        this.button = button;
        this.input = input;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", CsgoBindClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$47", "android.view.View", "v", "", "void"), 1342);
    }

    static {
        initJoinPoint();
    }

    /**
     * Unlike the cod16 listener, no text is read and the button is not tagged.
     */
    private static final void handleClick(CsgoBindClickListener csgoBindClickListener,View view,JoinPoint joinPoint) {
        if (!UserUtils.checkLogin(csgoBindClickListener.fragment.mContext)) {
            return;
        }
        // If mBindHandler is null, the && stops before onBindClick, handled is false and startBind
        // runs.
        boolean handled = (csgoBindClickListener.fragment.mBindHandler != null && csgoBindClickListener.fragment.mBindHandler.onBindClick("csgo", csgoBindClickListener.button, csgoBindClickListener.input));
        if (!handled) {
            // The constant arguments match those of the csgob5 listener except the last, which is
            // 6 here and 5 there.
            AccountViewUtils.startBind("csgo", csgoBindClickListener.fragment.getHostActivity(), csgoBindClickListener.fragment.mContext, csgoBindClickListener.fragment, false, true, 6);
        }
    }

    /**
     * The argument array carries just the clicked view, so startBind is reached at most once per
     * click.
     */
    private static final void checkClickTarget(CsgoBindClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // A new join point is made on every click from the one static part.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
