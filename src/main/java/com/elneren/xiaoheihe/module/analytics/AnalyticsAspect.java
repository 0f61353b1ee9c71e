package com.elneren.xiaoheihe.module.analytics;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The analytics aspect that the woven wallet listeners hand their clicks to: it runs the click.
 * No analytics service is rebuilt, so no event is sent.
 */
public class AnalyticsAspect {
    private static final AnalyticsAspect INSTANCE = new AnalyticsAspect();

    public static AnalyticsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        joinPoint.proceed();
    }
}
