package com.elneren.hbcache

import android.content.Context
import com.elneren.xiaoheihe.utils.PrefsUtils

/** The app's stored settings and times, as the feeds read and write them. */
object DownloadCache {
    @JvmStatic
    fun isRecommendEnabled(context: Context): Boolean = PrefsUtils.isRecommendEnabled(context)

    @JvmStatic
    fun getString(key: String, def: String): String = PrefsUtils.getString(key, def)

    @JvmStatic
    fun putString(key: String, value: String) = PrefsUtils.putString(key, value)
}
