package com.elneren.xiaoheihe.module.sixyear

import com.elneren.xiaoheihe.utils.PrefsUtils

/**
 * The anniversary event's hidden places: each is marked found once, under its key, in the app's
 * settings, so it is rewarded only the first time.
 */
class SixYearHelper {
    companion object {
        private const val PREFIX = "six_year_found_"

        fun shouldShow(key: String): Boolean = PrefsUtils.getString(PREFIX + key).isNullOrEmpty()

        fun markShown(key: String) {
            PrefsUtils.putString(PREFIX + key, "1")
        }
    }
}
