/*
 * Binds an account under the "blstar" key from text the user has typed, once the user is logged in
 * and the click filter allows the click. The click runs through onClick and the filter advice into
 * onClick_aroundBody0. That method first offers the row's views to the fragment's mBindHandler.
 * Only if the handler declines does it read the EditText, hide the keyboard and call the
 * fragment's bindAccount with the text and the key.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class BlstarBindClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    final TextView val$view;
    /**
     * Read at click time, so the bind uses whatever the field holds at that moment, not at
     * construction.
     */
    final EditText val$text;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", BlstarBindClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$52", "android.view.View", "v", "", "void"), 1442);
    }

    BlstarBindClickListener(GameBindingFragment gameBindingFragment, TextView textView, EditText editText) {
        this.fragment = gameBindingFragment;
        this.val$view = textView;
        this.val$text = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is wrapped as the join point's only argument for the filter to inspect.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(BlstarBindClickListener blstarBindClickListener, View view, JoinPoint joinPoint) {
        // A false checkLogin result stops the click before the handler or the text is touched.
        if (UserUtils.checkLogin(blstarBindClickListener.fragment.mContext)) {
            // A handler returning true takes over the click; a null handler, or false, leads to
            // the default text bind below.
            if (!(blstarBindClickListener.fragment.mBindHandler != null && blstarBindClickListener.fragment.mBindHandler.onBindClick("blstar", blstarBindClickListener.val$view, blstarBindClickListener.val$text))) {
                String input = blstarBindClickListener.val$text.getText().toString();
                // Empty input ends the click with no keyboard change and no bind request.
                if (!StringUtils.isEmpty(input)) {
                    // The keyboard is hidden before the bind request is made.
                    blstarBindClickListener.fragment.hideSoftInput(blstarBindClickListener.val$text);
                    blstarBindClickListener.fragment.bindAccount(input, "blstar");
                }
            }
        }
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(BlstarBindClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Exactly one argument comes from onClick, so at most one bind attempt happens per click;
        // a null view triggers none.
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
}
