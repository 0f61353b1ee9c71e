/*
 * Holds display settings for a configured-style item, with a one-line title by default.
 */
package com.elneren.data.model.feeds

import com.elneren.data.bean.RectObj

data class ConfigStyleItemContentViewSetting(
    val titleMaxLines: Int = 1,
    val imgSize: RectObj? = null
) {
    /**
     * Default image dimensions are kept as strings.
     */
    companion object {
        const val DEFAULT_IMG_HEIGHT = "76"
        const val DEFAULT_IMG_WIDTH = "126"
    }
}
