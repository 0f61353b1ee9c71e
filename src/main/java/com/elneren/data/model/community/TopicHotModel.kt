/*
 * Immutable pair of optional level and desc strings, referenced by TopicExtraModel.hot.
 */
package com.elneren.data.model.community

data class TopicHotModel(
    val level: String? = null,
    val desc: String? = null
)
