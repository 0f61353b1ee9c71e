package com.elneren.xiaoheihe.utils

/** Keys that the app's server sends encoded (the steam proxy's p3). */
object DecodeUtils {
    /** The encoding is not in this tree and no decoder is written: no key comes out. */
    @JvmStatic
    fun decode(value: String?): String? = null
}
