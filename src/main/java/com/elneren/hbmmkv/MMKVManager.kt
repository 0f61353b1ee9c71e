package com.elneren.hbmmkv

import android.content.SharedPreferences
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * Key-value stores by mmap id, each kept in the app settings file of that name; a user-related
 * store is kept apart for each account (the id gets the signed-in user's id appended).
 */
object MMKVManager {
    private fun store(id: String, userRelated: Boolean): SharedPreferences =
        PrefsUtils.getPreferences(if (userRelated) id + "_" + UserUtils.getUserId() else id)

    fun getString(id: String, key: String, def: String?, userRelated: Boolean): String? = store(id, userRelated).getString(key, def)

    fun getInt(mmkvId: String, key: String, defaultValue: Int, autoClear: Boolean): Int = store(mmkvId, autoClear).getInt(key, defaultValue)

    fun getLong(id: String, key: String, def: Long, userRelated: Boolean): Long = store(id, userRelated).getLong(key, def)

    fun getBoolean(id: String, key: String, def: Boolean, userRelated: Boolean): Boolean = store(id, userRelated).getBoolean(key, def)

    fun putString(id: String, key: String, value: String?, userRelated: Boolean) = store(id, userRelated).edit().putString(key, value).apply()

    fun putInt(id: String, key: String, value: Int, userRelated: Boolean) = store(id, userRelated).edit().putInt(key, value).apply()

    fun putLong(id: String, key: String, value: Long, userRelated: Boolean) = store(id, userRelated).edit().putLong(key, value).apply()

    fun put(id: String, key: String, value: Long, userRelated: Boolean) = putLong(id, key, value, userRelated)

    fun putBoolean(id: String, key: String, value: Boolean, userRelated: Boolean) = store(id, userRelated).edit().putBoolean(key, value).apply()
}
