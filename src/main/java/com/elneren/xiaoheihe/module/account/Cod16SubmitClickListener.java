/*
 * Submits a cod16 account binding from a text field. onClick turns the click into an AspectJ join
 * point, checkClickTarget lets ClickFilter judge the clicked view, and handleClick then requires a
 * logged-in user, tags the button and offers the click to the fragment's mBindHandler. Only when
 * no handler claims the click does the typed text reach bindAccount, after the soft keyboard is
 * hidden.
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
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Cod16SubmitClickListener implements View.OnClickListener {
    /**
     * Static part set once in the static initializer and reused by every click on every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Button that gets the fragment's bind tag and is handed to the bind handler together with the
     * input field.
     */
    final TextView button;
    final EditText input;

    Cod16SubmitClickListener(GameBindingFragment fragment, TextView button, EditText input) {
        this.fragment = fragment;
        this.button = button;
        this.input = input;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", Cod16SubmitClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$43", "android.view.View", "v", "", "void"), 1249);
    }

    static {
        initJoinPoint();
    }

    /**
     * Nothing happens if checkLogin returns false.
     */
    private static final void handleClick(Cod16SubmitClickListener cod16SubmitClickListener,View view,JoinPoint joinPoint) {
        if (UserUtils.checkLogin(cod16SubmitClickListener.fragment.mContext)) {
            // The tag is set before the handler is asked, so a handler reading the button's tag
            // sees mBindTag.
            cod16SubmitClickListener.button.setTag(cod16SubmitClickListener.fragment.mBindTag);
            // Short-circuit: with a null mBindHandler, onBindClick is never called and handled is
            // false; a handler that returns true takes over the click entirely.
            boolean handled = (cod16SubmitClickListener.fragment.mBindHandler != null && cod16SubmitClickListener.fragment.mBindHandler.onBindClick("cod16", cod16SubmitClickListener.button, cod16SubmitClickListener.input));
            if (!handled) {
                String text = cod16SubmitClickListener.input.getText().toString();
                // Empty input does nothing at all: the keyboard stays and no bind request is made.
                if (!StringUtils.isEmpty(text)) {
                    // The keyboard is hidden before the bind request starts.
                    cod16SubmitClickListener.fragment.hideSoftInput(cod16SubmitClickListener.input);
                    cod16SubmitClickListener.fragment.bindAccount(text, "cod16");
                }
            }
        }
    }

    /**
     * Only the clicked view sits in the argument array, so there is one submit per allowed click.
     */
    private static final void checkClickTarget(Cod16SubmitClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // The static part wrapped here must already be set, which the static initializer ensures.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
