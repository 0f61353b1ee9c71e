package com.elneren.xiaoheihe.view;

/**
 * A view whose long press can come from LongPressHelper instead of the platform: it then fires
 * after the system timeout plus an extra delay.
 */
public interface LongPressAware {
    boolean isCustomLongPressEnabled();

    void setCustomLongPressEnabled(boolean enabled);

    long getCustomLongPressExtraDelayMs();

    void setCustomLongPressExtraDelayMs(long delayMs);
}
