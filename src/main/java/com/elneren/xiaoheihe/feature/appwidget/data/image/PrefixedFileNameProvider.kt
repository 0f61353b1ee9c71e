/*
 * Builds a cache file name from the given prefix, an underscore and a hash of the image URL.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.HashUtils

internal class PrefixedFileNameProvider(private val prefix: String) : ImageLoader.FileNameProvider {
    override fun getFileName(url: String): String {
        return "${prefix}_${HashUtils.hash(url)}"
    }
}
