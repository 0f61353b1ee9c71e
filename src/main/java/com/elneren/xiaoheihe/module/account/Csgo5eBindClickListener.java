/*
 * Starts the account-binding flow for the "csgo5e" key through AccountViewUtils.startBind when a
 * logged-in user clicks, unless the fragment's bind handler takes the click first. Unlike the
 * text-based bind listeners, it never reads the EditText itself; the row views only go to the
 * handler. The click goes from onClick through the filter advice into onClick_aroundBody0, which
 * is declared after the advice in this class.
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

class Csgo5eBindClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * The fields are declared in the opposite order to the constructor's parameters; the
     * assignments go by name, so each view ends up in the field of its own type.
     */
    final EditText val$text;
    final TextView val$view;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", Csgo5eBindClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$49", "android.view.View", "v", "", "void"), 1386);
    }

    Csgo5eBindClickListener(GameBindingFragment gameBindingFragment, TextView textView, EditText editText) {
        this.fragment = gameBindingFragment;
        this.val$view = textView;
        this.val$text = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The join point holds the clicked view as its sole argument, the one ClickFilter judges.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(Csgo5eBindClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // onClick supplies one argument, so startBind is reached at most once per click; a null
        // view reaches neither branch.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void onClick_aroundBody0(Csgo5eBindClickListener csgo5eBindClickListener, View view, JoinPoint joinPoint) {
        // If the user is not logged in, checkLogin returning false ends the click before the
        // handler is asked.
        if (UserUtils.checkLogin(csgo5eBindClickListener.fragment.mContext)) {
            // A handler that returns true consumes the click and no bind flow starts; a null
            // handler falls through.
            if (!(csgo5eBindClickListener.fragment.mBindHandler != null && csgo5eBindClickListener.fragment.mBindHandler.onBindClick("csgo5e", csgo5eBindClickListener.val$view, csgo5eBindClickListener.val$text))) {
                // The host activity, context and fragment go to startBind together with false,
                // true and 7, all passed through unchanged.
                AccountViewUtils.startBind("csgo5e", csgo5eBindClickListener.fragment.getHostActivity(), csgo5eBindClickListener.fragment.mContext, csgo5eBindClickListener.fragment, false, true, 7);
            }
        }
    }
}
