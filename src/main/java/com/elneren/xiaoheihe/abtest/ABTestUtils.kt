package com.elneren.xiaoheihe.abtest

import com.elneren.hbmmkv.MMKVManager

/** Experiment switches from the server, stored by key (keys start with "improve_ab_test") in that store. */
object ABTestUtils {
    private const val STORE = "improve_ab_test"

    fun getBoolean(key: String, def: Boolean = false): Boolean = MMKVManager.getBoolean(STORE, key, def, false)

    /** The switch [abKey] as the server set it; [aaResult] while it has set none. */
    fun isAAMode(abKey: String, aaResult: Boolean): Boolean = getBoolean(abKey, aaResult)

    fun putBoolean(key: String, value: Boolean) = MMKVManager.putBoolean(STORE, key, value, false)
}
