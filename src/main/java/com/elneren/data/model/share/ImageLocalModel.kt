/*
 * Local model carrying an image whose default addition JSON sets has_source.
 */
package com.elneren.data.model.share

import com.elneren.xiaoheihe.utils.JsonUtils

interface ImageLocalModel: LocalModel {
    override val addition: String?
        get() = JsonUtils.toJson(mapOf("has_source" to true))
    val img: String?
}
