/*
 * Serializable holder for whether danmaku is open and its word limit.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

/**
 * Only open_danmaku defaults (to false); the word limit must be passed.
 */
data class DanmakuLimitInfo(
    var open_danmaku: Boolean? = false,
    var danmaku_word_limit: Int?,
) : Serializable
