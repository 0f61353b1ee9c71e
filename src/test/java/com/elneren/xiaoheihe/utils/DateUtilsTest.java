package com.elneren.xiaoheihe.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {
    private static long secondsAgo(long s) {
        return System.currentTimeMillis() / 1000 - s;
    }

    @Test
    public void formatTimeSaysHowLongAgo() {
        assertEquals("刚刚", DateUtils.formatTime(null, String.valueOf(secondsAgo(30))));
        assertEquals("5分钟前", DateUtils.formatTime(null, secondsAgo(5 * 60 + 10)));
        assertEquals("3小时前", DateUtils.formatTime(null, secondsAgo(3 * 3600 + 10)));
    }

    @Test
    public void remainingTimeIsEmptyOncePassed() {
        assertArrayEquals(new String[]{"", ""}, DateUtils.getRemainingTimeParts(null, secondsAgo(1)));
        assertArrayEquals(new String[]{"3", "天"}, DateUtils.getRemainingTimeParts(null, secondsAgo(-3 * 86400 - 60)));
        assertEquals("25:00:00", DateUtils.formatCountdown(90_000_000L));
    }
}
