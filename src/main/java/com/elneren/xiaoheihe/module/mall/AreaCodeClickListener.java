/*
 * Opens the area-code picker when BindPhoneFragment's area-code row is tapped, but only after the
 * click filter lets the click through. onClick builds an AspectJ join point from the static part
 * prepared at class load and hands it to onClickAround. onClickAround calls onClickBody only for
 * arguments the filter allows. The body starts the picker for a result with request code 1, which
 * the fragment's onActivityResult matches to read back the chosen code.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.AreaCodeActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AreaCodeClickListener implements android.view.View.OnClickListener {
    final BindPhoneFragment fragment;

    AreaCodeClickListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(AreaCodeClickListener this_, View view, JoinPoint joinPoint) {
        // Request code 1 equals BindPhoneFragment.REQUEST_AREA_CODE; changing one without the
        // other means the picked area code is never read back.
        this_.fragment.startActivityForResult(AreaCodeActivity.newIntent(this_.fragment.activity), 1);
    }

    // Runs the click body once for every clicked view that the click filter lets through
    private static final void onClickAround(AreaCodeClickListener this_, View view, JoinPoint joinPoint,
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
     * Set by the static initializer below before any onClick can run, since makeJP needs it to
     * build each join point.
     */
    private static JoinPoint.StaticPart joinPoint1 = null;

    private static void initJoinPoint(){
        Factory factory = new Factory("BindPhoneFragment.java", AreaCodeClickListener.class );
        joinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.BindPhoneFragment$3", "android.view.View", "v", "", "void"), 96);
    }
    static{
        initJoinPoint();
    }
}
