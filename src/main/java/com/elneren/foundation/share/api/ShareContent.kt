package com.elneren.foundation.share.api

/**
 * What a share sends to a channel: a web page (title, text, link, thumbnail), one image with an
 * optional text, or several images.
 */
sealed class ShareContent {
    data class EmptyContent(val title: String?, val text: String?, val url: String?, val image: ImageSource?) : ShareContent() {
        fun title() = title
        fun description() = text
        fun url() = url
        fun thumb() = image
    }

    data class ImageContent(val source: ImageSource, val text: String? = null) : ShareContent() {
        fun image() = source
        fun text() = text
    }

    data class MultiMediaContent(val sources: List<ImageSource>, val extraPaths: List<String> = emptyList()) : ShareContent()
}
