/*
 * Holds a serializable report configuration for an edited post, built from the edit page's type, a
 * source string and optional JSON kept as text.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.PictureVideoEditPostFragment
import java.io.Serializable

data class AlertReportConfig(
    var type: PostType,
    var source: String?,
    var extra: String?
) : Serializable {
    companion object {

        fun create(
            type: PictureVideoEditPostFragment.POST_EDIT_TYPE,
            source: String?,
            jsonObject: JsonObject?
        ): AlertReportConfig {

            // Any edit type other than POST_PICTURE maps to Video, and a null jsonObject leaves
            // extra null.
            return AlertReportConfig(
                type = if (type == PictureVideoEditPostFragment.POST_EDIT_TYPE.POST_PICTURE) PostType.Picture else PostType.Video,
                source = source,
                extra = jsonObject?.toString(),
            )

        }

    }
}
