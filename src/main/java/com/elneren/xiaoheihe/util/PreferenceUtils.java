package com.elneren.xiaoheihe.util;

import android.content.Context;

import com.elneren.xiaoheihe.utils.PrefsUtils;

/** The settings as the older list pages read them (PrefsUtils). */
public class PreferenceUtils {
    public static String getString(String key, String def) {
        return PrefsUtils.getString(key, def);
    }

    /** The lists' display setting: whether rows show their images (the traffic-saving setting). */
    public static boolean getDisplaySetting(Context context) {
        return PrefsUtils.isLoadImageEnabled(context);
    }

    /** Whether videos in lists play by themselves: on unless "auto_play" is "0". */
    public static boolean isAutoPlayEnabled(Context context) {
        return !"0".equals(PrefsUtils.getString("auto_play", "1"));
    }
}
