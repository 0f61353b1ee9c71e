package com.elneren.hbcache

import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import io.reactivex.Observable

/**
 * Keeps lists as JSON in a settings file of their own, by key. A read of a missing key, or of
 * items that can't be read back as the given class, ends in an error.
 */
object HBCache {
    private const val FILE = "hb_cache"

    fun <T> getList(key: String, clz: Class<T>): Observable<List<T>> = Observable.fromCallable {
        val json = PrefsUtils.getPreferences(FILE).getString(key, null)
            ?: throw NoSuchElementException("nothing cached under $key")
        JsonUtils.fromJsonList(json, clz)
    }

    /** A null value removes the key. */
    fun save(key: String, value: Any?) {
        val editor = PrefsUtils.getPreferences(FILE).edit()
        if (value == null) editor.remove(key) else editor.putString(key, JsonUtils.toJson(value))
        editor.apply()
    }
}
