/*
 * Post content that adds a nullable page URL beside the title and typed text list.
 */
package com.elneren.data.model.community

data class WebPagePostContentModel(
    override val title: String? = null,
    override val contentModelList: List<TypedTextContentModel>? = null,

    val pageUrl: String? = null,
) : IPostContentModel
