/*
 * Handles the submit click for the RegisterOrLoginActivityV2 it holds. It checks that the privacy
 * checkbox is ticked, then copies the typed phone number into the activity and asks the activity
 * to submit it. A static join-point description is made once at class load. onClick wraps the
 * clicked view in a join point, and aroundClick runs the action only when ClickFilter allows that
 * view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RegisterOrLoginActivityV2$SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final RegisterOrLoginActivityV2 activity;

    static {
        initJoinPoints();
    }

    RegisterOrLoginActivityV2$SubmitClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", RegisterOrLoginActivityV2$SubmitClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$9", "android.view.View", "v", "", "void"), 495);
    }

    private static final void runClickAction(RegisterOrLoginActivityV2$SubmitClickListener wrapper, View v, JoinPoint joinPoint) {
        // If the box is unticked, a toast asks the user to agree to the user agreement. The tip
        // icon is shown, the keyboard is hidden and nothing is submitted.
        if (!wrapper.activity.cb_privacy.isChecked()) {
            ToastUtils.show("请先勾选同意用户协议");
            wrapper.activity.iv_tips_privacy.setVisibility(View.VISIBLE);
            ResourceUtils.hideKeyboard(wrapper.activity);
            return;
        }
        // phoneNumber is set before submitPhoneNumber is called, so the activity field already
        // holds the current input when submission starts. The text is taken exactly as typed, with
        // no trimming or format check here.
        RegisterOrLoginActivityV2 registerOrLoginActivityV2 = wrapper.activity;
        registerOrLoginActivityV2.phoneNumber = registerOrLoginActivityV2.etNumber.getText().toString();
        wrapper.activity.submitPhoneNumber();
    }

    // Runs the click action for every argument the click filter lets through
    private static final void aroundClick(RegisterOrLoginActivityV2$SubmitClickListener wrapper, View v, JoinPoint pjp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // A submission needs both an allowed view and a ticked checkbox. If ClickFilter rejects
        // the view, even the checkbox check and its toast are skipped.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickAction(wrapper, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runClickAction(wrapper, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint pjp = Factory.makeJP(joinPoint, this, this, v);
        // A fresh join point is made for each click, while the static part it refers to is shared
        // by all clicks.
        aroundClick(this, v, pjp, ClickAspect.aspectOf(), (ProceedingJoinPoint) pjp);
    }
}
