/*
 * Serializable playlist entry holding video and screenshot URLs, plus a selection flag defaulting
 * to false.
 */
package com.elneren.xiaoheihe.bean.video

import java.io.Serializable

data class VideoPlaylistObj(
        var videoUrl: String?,
        var screenshotUrl: String?,
        var isChecked: Boolean = false
) : Serializable
