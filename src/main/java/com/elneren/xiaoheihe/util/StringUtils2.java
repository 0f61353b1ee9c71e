package com.elneren.xiaoheihe.util;

import com.elneren.xiaoheihe.utils.NumberUtils;

/** Numbers sent as text, as the older list pages read them: NumberUtils under their name. */
public class StringUtils2 {
    public static int parseInt(String s) {
        return NumberUtils.parseInt(s);
    }

    public static long parseLong(String s) {
        return NumberUtils.parseLong(s);
    }
}
