package com.elneren.xiaoheihe.util;

/** The clock of the exposure reports. */
public class TimeUtils {

    /** Now, in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
