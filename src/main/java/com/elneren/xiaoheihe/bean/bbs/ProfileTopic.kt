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
