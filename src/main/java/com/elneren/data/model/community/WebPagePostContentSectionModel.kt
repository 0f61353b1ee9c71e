/*
 * Carries optional web-page content and link settings for a post section; both default to null.
 */
package com.elneren.data.model.community

data class WebPagePostContentSectionModel(
    override val content: WebPagePostContentModel? = null,
    override val linkContentConfig: LinkContentConfigModel? = null
) : IPostContentSectionModel {
}
