package com.elneren.hbutils.utils

/** The number in the text, or 0 when there is none. */
fun String?.toSafeInt(): Int = this?.trim()?.toIntOrNull() ?: 0
