/*
 * Requests a verification code for the number in BindPhoneFragment's phone field when the get-code
 * button is tapped and the click filter allows it. onClick builds a join point from the static
 * part prepared at class load and passes it to onClickAround, which runs onClickBody for each
 * allowed view argument. sendVerificationCode then starts the resend countdown once the server
 * replies.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GetCodeClickListener implements android.view.View.OnClickListener {
    final BindPhoneFragment fragment;

    GetCodeClickListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(GetCodeClickListener this_, View view, JoinPoint joinPoint) {
        // Unlike the finish button, this does no empty check: the trimmed text is sent as it is,
        // and sendVerificationCode adds the area code.
        this_.fragment.sendVerificationCode(this_.fragment.etPhone.getText().toString().trim());
    }

    // Runs the click body once for every clicked view that the click filter lets through
    private static final void onClickAround(GetCodeClickListener this_, View view, JoinPoint joinPoint,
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
     * Must be set before onClick runs; the static block below sets it when the class loads.
     */
    private static JoinPoint.StaticPart joinPoint1 = null;

    private static void initJoinPoint(){
        Factory factory = new Factory("BindPhoneFragment.java", GetCodeClickListener.class );
        joinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.BindPhoneFragment$2", "android.view.View", "v", "", "void"), 89);
    }
    static{
        initJoinPoint();
    }
}
