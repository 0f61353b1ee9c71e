/*
 * Handles taps on BindPhoneFragment's finish button. After the click filter allows the clicked
 * view, it checks that the phone and code fields are filled and then starts server verification.
 * onClick wraps the view in an AspectJ join point built from the static part set at class load.
 * onClickAround then calls onClickBody once per allowed argument, which for a single-view click
 * means at most once.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FinishClickListener implements android.view.View.OnClickListener {
    final BindPhoneFragment fragment;

    FinishClickListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(FinishClickListener this_, android.view.View view, JoinPoint joinPoint) {
        // Each check returns early when its field is empty and passes along the message to show;
        // the phone is checked first, so an empty phone skips the code check.
        if (StringUtils.isInputEmpty(this_.fragment.activity, this_.fragment.etPhone, this_.fragment.getString(R.string.phonenum_empty_msg))) return;
        if (StringUtils.isInputEmpty(this_.fragment.activity, this_.fragment.etCode, this_.fragment.getString(R.string.verification_code_empty))) return;

        // Both values are trimmed, and verifyPhoneCode itself adds the current area code to the
        // phone.
        this_.fragment.verifyPhoneCode(this_.fragment.etPhone.getText().toString().trim(), this_.fragment.etCode.getText().toString().trim());
    }

    // Runs the click body once for every clicked view that the click filter lets through
    private static final void onClickAround(FinishClickListener this_, View view, JoinPoint joinPoint,
            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(this_, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(this_, view, proceedingJoinPoint);
            }
        }
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPoint1, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Filled by the static initializer at class load, before any click can build a join point from
     * it.
     */
    private static JoinPoint.StaticPart joinPoint1 = null;

    private static void initJoinPoint(){
        Factory factory = new Factory("BindPhoneFragment.java", FinishClickListener.class );
        joinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.BindPhoneFragment$1", "android.view.View", "v", "", "void"), 78);
    }
    static{
        initJoinPoint();
    }
}
