/*
 * Pairs an image string with header navigation entries; both may be null.
 */
package com.elneren.data.model.community

import com.elneren.data.model.common.HeaderNavModel

data class ConceptTopicEntryModel(
    val img: String? = null,
    val items: List<HeaderNavModel>? = null
)
