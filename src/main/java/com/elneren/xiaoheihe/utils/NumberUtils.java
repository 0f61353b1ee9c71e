package com.elneren.xiaoheihe.utils;

import java.text.DecimalFormat;

/**
 * Numbers sent as text by the server. Text that is empty, null or not a number reads as 0.
 */
public class NumberUtils {
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }

    /** parseFloat boxed, for callers that compare the values with compareTo. */
    public static Float toFloat(String s) {
        return parseFloat(s);
    }

    /** At most two decimals, no trailing zeros: 2.5 gives "2.5", 85.0 gives "85". */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** The number in the text formatted as formatNumber(double) does. */
    public static String formatNumber(String value) {
        return formatNumber(parseDouble(value));
    }
}
