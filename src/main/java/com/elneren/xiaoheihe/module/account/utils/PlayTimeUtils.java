package com.elneren.xiaoheihe.module.account.utils;

import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.Locale;

/** A game's play time (minutes) as the game lists show it. */
public class PlayTimeUtils {
    /** Under an hour in minutes ("45分钟"), else in hours with one decimal ("12.5小时"); none is "0分钟". */
    public static String formatPlayTime(String minutes) {
        float value = NumberUtils.parseFloat(minutes);
        if (value < 60) {
            return Math.round(value) + "分钟";
        }
        return String.format(Locale.US, "%.1f小时", value / 60f);
    }
}
