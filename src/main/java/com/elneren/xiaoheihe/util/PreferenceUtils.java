package com.elneren.xiaoheihe.util;

import android.content.Context;

import com.elneren.xiaoheihe.utils.PrefsUtils;

/** Settings that the lists read. */
public class PreferenceUtils {

    /** Whether videos in lists play by themselves: on unless "auto_play" is "0". */
    public static boolean isAutoPlayEnabled(Context context) {
        return !"0".equals(PrefsUtils.getString("auto_play", "1"));
    }
}
