package com.elneren.xiaoheihe.base;

/**
 * A screen that can tell whether results may still touch its views.
 */
public interface Active {
    boolean isActive();
}
