/*
 * Closes the little-program screen when its exit button is clicked. onClick packs the click into
 * an AspectJ join point. dispatchClick lets ClickFilter decide whether the click may go on.
 * performExit then either finishes the activity or, when the activity was opened with backToMain
 * set to "yes", first starts the main screen for a logged-in user or the login screen otherwise.
 */
package com.elneren.xiaoheihe.module.littleprogram;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ExitClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick(View) execution, built once in the static block when the
     * class loads and reused for every click's join point.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    final LittleProgramMainActivity activity;

    ExitClickListener(LittleProgramMainActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory jpf = new Factory("LittleProgramMainActivity.java", ExitClickListener.class);
        joinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity$1", "android.view.View", "v", "", "void"), 116);
    }

    /**
     * The comparison is written as "yes".equals, so a null backToMain simply finishes the
     * activity. Both branches of the yes case also finish, so the little-program screen never
     * stays below the screen it opens.
     */
    private static final void performExit(ExitClickListener obj, View v1, JoinPoint joinPoint) {
        if ("yes".equals(obj.activity.backToMain)) {
            boolean isLogin = UserUtils.getUser().isLoginFlag();
            if (isLogin) {
                Intent intent = new Intent(obj.activity, MainActivity.class);
                obj.activity.startActivity(intent);
                obj.activity.finish();
            } else {
                Intent intent = new Intent(obj.activity, RegisterOrLoginActivityV2.class);
                obj.activity.startActivity(intent);
                obj.activity.finish();
            }
        } else {
            obj.activity.finish();
        }
    }

    private static final void dispatchClick(ExitClickListener obj, View v1,
                                            JoinPoint joinPoint, com.elneren.xiaoheihe.aspect.ClickAspect aspect, ProceedingJoinPoint ajc$aroundClosure) {
        // The args come from the join point made in onClick, which carries the clicked view as its
        // one argument. A null view matches neither branch, so nothing happens.
        Object[] args = ajc$aroundClosure.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (com.elneren.xiaoheihe.aspect.ClickFilter.isClickAllowed((View) arg)) {
                    performExit(obj, v1, ajc$aroundClosure);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (com.elneren.xiaoheihe.aspect.ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performExit(obj, v1, ajc$aroundClosure);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener and the view, so ClickFilter can judge the click
        // before any exit work runs.
        JoinPoint s = Factory.makeJP(ExitClickListener.joinPoint, this, this, v);
        com.elneren.xiaoheihe.aspect.ClickAspect aspectOf = com.elneren.xiaoheihe.aspect.ClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) s;
        dispatchClick(this, v, s, aspectOf, linkClosureAndJoinPoint);
    }
}
