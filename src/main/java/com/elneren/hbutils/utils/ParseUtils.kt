package com.elneren.hbutils.utils

object ParseUtils {
    /** The number in the text; 0 when it is missing or no number. */
    @JvmStatic
    fun parseLong(text: String?): Long = text?.trim()?.toLongOrNull() ?: 0L
}
