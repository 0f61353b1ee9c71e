/*
 * Copies a FeedbackCtxDto's extra entries into a fresh HashMap; a null dto or null extra yields an
 * empty map.
 */
@file:JvmName("FeedbackCtxDtoKt")

package com.elneren.data.bean

fun parseExtraParams(dto: FeedbackCtxDto?): HashMap<String, String> {
    return hashMapOf<String, String>().apply {
        dto?.extra?.forEach {
            val k = it.key
            if (k != null) {
                this[k] = it.value
            }
        }
    }
}
