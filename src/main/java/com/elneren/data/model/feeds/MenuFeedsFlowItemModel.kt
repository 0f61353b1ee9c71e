/*
 * Menu feed item of content type 10; its identity, cached on first read, joins the hashes of items
 * and topic, so both null gives "10-null-null".
 */
package com.elneren.data.model.feeds

import com.google.gson.JsonObject

data class MenuFeedsFlowItemModel(
    val items: List<Any>? = null,
    val topic: JsonObject? = null
) : IFeedsFlowItemModel {
    override val contentType get() = 10

    private val uniqueItemModelIdDelegate by lazy {
        "${contentType}-${items?.hashCode()}-${topic?.hashCode()}"
    }

    override val uniqueItemModelId get() = uniqueItemModelIdDelegate

}
