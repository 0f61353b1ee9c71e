package com.elneren.xiaoheihe.util;

/** The time the older list pages stamp their view records with. */
public class TimeUtils {
    /** Now, in seconds, as the server's times are. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
