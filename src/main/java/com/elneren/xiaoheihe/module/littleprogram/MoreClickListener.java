/*
 * Forwards a click on the little-program "more" button to the fragment currently shown. onClick
 * wraps the click in an AspectJ join point. dispatchClick passes it on only when
 * ClickFilter.isClickAllowed accepts the view, and performMore then calls onMoreClick on the
 * current fragment if it is a LittleProgramFragment.
 */
package com.elneren.xiaoheihe.module.littleprogram;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MoreClickListener implements View.OnClickListener {
    /**
     * Built once at class load in the static block and shared by every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    final LittleProgramMainActivity activity;

    MoreClickListener(LittleProgramMainActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory jpf = new Factory("LittleProgramMainActivity.java", MoreClickListener.class);
        joinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity$2", "android.view.View", "v", "", "void"), 139);
    }

    private static final void performMore(MoreClickListener obj, View v1, JoinPoint joinPoint) {
        // The current fragment is the back-stack top, or the first tagged fragment when the stack
        // is empty. Any other fragment type ignores the click.
        Fragment fragment = obj.activity.getCurrentFragment();
        if (fragment instanceof LittleProgramFragment) {
            ((LittleProgramFragment) fragment).onMoreClick();
        }
    }

    private static final void dispatchClick(MoreClickListener obj, View v1,
                                            JoinPoint joinPoint, com.elneren.xiaoheihe.aspect.ClickAspect aspect, ProceedingJoinPoint ajc$aroundClosure) {
        Object[] args = ajc$aroundClosure.getArgs();
        // The join point from onClick carries only the clicked view, so the loop runs once per
        // click. A TabItem argument is judged by its view.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (com.elneren.xiaoheihe.aspect.ClickFilter.isClickAllowed((View) arg)) {
                    performMore(obj, v1, ajc$aroundClosure);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (com.elneren.xiaoheihe.aspect.ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performMore(obj, v1, ajc$aroundClosure);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint s = Factory.makeJP(MoreClickListener.joinPoint, this, this, v);
        com.elneren.xiaoheihe.aspect.ClickAspect aspectOf = com.elneren.xiaoheihe.aspect.ClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) s;
        dispatchClick(this, v, s, aspectOf, linkClosureAndJoinPoint);
    }
}
