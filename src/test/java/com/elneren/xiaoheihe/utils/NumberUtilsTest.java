package com.elneren.xiaoheihe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {
    @Test
    public void serverTextThatIsNoNumberReadsAsZero() {
        assertEquals(12, NumberUtils.parseInt(" 12"));
        assertEquals(0, NumberUtils.parseInt("1.5"));
        assertEquals(0L, NumberUtils.parseLong(null));
    }

    @Test
    public void formatDropsTrailingZeros() {
        assertEquals("2.5", NumberUtils.formatNumber(250 / 100.0));
        assertEquals("85", NumberUtils.formatNumber("85.0"));
    }

    @Test
    public void flagsAndPhoneNumbers() {
        assertTrue(StringUtils.isTrue("1"));
        assertFalse(StringUtils.isTrue("0"));
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertFalse(StringUtils.isPhoneNumber("23800138000"));
    }
}
