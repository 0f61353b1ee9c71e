package com.elneren.hbutils.utils

object ImageCountUtils {
    /** A post's picture count as the server sends it ("12"); 0 when missing or not a number. */
    @JvmStatic
    fun parseCount(count: String?): Int = count.toSafeInt()
}
