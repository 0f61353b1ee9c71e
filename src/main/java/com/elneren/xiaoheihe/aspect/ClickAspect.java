package com.elneren.xiaoheihe.aspect;

/**
 * The click aspect the woven listeners hand to their around advice. The filtering itself is
 * ClickFilter's.
 */
public class ClickAspect {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }
}
