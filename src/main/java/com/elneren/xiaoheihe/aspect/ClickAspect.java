package com.elneren.xiaoheihe.aspect;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The click aspect the woven listeners hand to their around advice. The filtering itself is
 * ClickFilter's.
 */
public class ClickAspect {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    /** Runs the woven click body unless ClickFilter drops the click on that view. */
    public void aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        if (args.length == 0 || !(args[0] instanceof View) || ClickFilter.isClickAllowed((View) args[0])) {
            joinPoint.proceed();
        }
    }
}
