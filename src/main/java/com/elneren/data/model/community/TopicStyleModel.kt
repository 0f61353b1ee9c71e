/*
 * Immutable styling values for a topic; every field is nullable and defaults to null, so callers
 * can set any subset by name.
 */
package com.elneren.data.model.community

data class TopicStyleModel(
    val smallPicUrl: String? = null,
    val hb3Style : Hb3StyleModel? = null,
    val bgPicUrl : String? = null,
    val picColor : String? = null,
    val smallPicMainColor : String? = null,
    val startColor: String? = null,
    val endColor : String? = null,
    val extraDesc: String? = null,
    val showDesc: String? = null
)
