/*
 * Handles a tap on the Apex bind control of GameBindingFragment by reading the typed account id
 * and asking the fragment to bind it. onClick wraps the tapped view in an AspectJ join point built
 * on the static clickJoinPoint, dispatchClick lets ClickFilter approve the view, and performClick
 * does the work. performClick first requires a logged-in user, then lets the fragment's optional
 * mBindHandler handle the "apex" bind itself before falling back to bindAccount.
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

class ApexBindClick implements View.OnClickListener {
    /**
     * Filled once by the static initializer when the class loads, so it is set before any onClick
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    final TextView textView;
    final EditText editText;

    ApexBindClick(GameBindingFragment fragment,TextView textView, EditText editText){
        this.fragment = fragment;
        this.textView=textView;
        this.editText=editText;
    }

    @Override
    public void onClick(View v) {
        // The join point uses this as both executing object and target, with v as its only
        // argument, which dispatchClick later reads back through getArgs.
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", ApexBindClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$17", "android.view.View", "v", "", "void"), 692);
    }

    private static final void performClick(ApexBindClick apexBindClick, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(apexBindClick.fragment.mContext)) {
            // A null handler counts as not handled; a handler that returns true has taken over the
            // bind, and the default path below is skipped.
            boolean bind = apexBindClick.fragment.mBindHandler != null && apexBindClick.fragment.mBindHandler.onBindClick("apex", apexBindClick.textView, apexBindClick.editText);
            if (!bind) {
                String apex_id = apexBindClick.editText.getText().toString();
                // Example: an empty field does nothing, while "12345" hides the keyboard and then
                // calls bindAccount("12345", "apex").
                if (!StringUtils.isEmpty(apex_id)) {
                    apexBindClick.fragment.hideSoftInput(apexBindClick.editText);
                    apexBindClick.fragment.bindAccount(apex_id, "apex");
                }
            }
        }
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(ApexBindClick apexBindClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The args hold only the tapped view v, so performClick runs at most once per tap; a null
        // v matches neither branch and the tap is dropped.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(apexBindClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(apexBindClick, v, proceedingJoinPoint);
        }
    }
}
