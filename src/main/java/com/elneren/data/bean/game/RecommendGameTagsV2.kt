/*
 * Serializable data holder for a tag: type, text, protocol and style strings, an optional
 * UiKitViewObj, and four optional display strings.
 */
package com.elneren.data.bean.game

import com.elneren.hbuikit.bean.UiKitViewObj
import java.io.Serializable

data class RecommendGameTagsV2(
    var type: String?,

    var text: String?,

    var protocol: String?,

    var style: String?,

    var uidsl: UiKitViewObj?,

    var color: String? = null,

    var font_name: String? = null,

    var font_size: String? = null,

    var bg_color: String? = null,

    ) : Serializable
