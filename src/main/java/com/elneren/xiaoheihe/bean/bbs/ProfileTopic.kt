package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

/**
 * Every field is nullable, so callers must check before use.
 */
data class ProfileTopic(
    var hot_value: String?,
    var is_selectd: String?,
    var pic_url: String?,
    var name: String?,
    var topic_id: String?)
    : Serializable
{
    /** The selected flag as the answer gives it ("1" selected). */
    @JvmName("selectedFlag")
    fun is_selectd(): String? = is_selectd

    fun set_selectd(selected: Boolean) {
        is_selectd = if (selected) "1" else "0"
    }

    /** The id sent back when topic_id is missing: empty. */
    val topicId: String
        get() = topic_id ?: ""
}
