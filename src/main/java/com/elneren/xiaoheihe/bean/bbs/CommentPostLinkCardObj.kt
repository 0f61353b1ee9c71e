/*
 * Serializable holder of four nullable strings: protocol, image, text and username.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class CommentPostLinkCardObj(
    var protocol: String?,
    var image: String?,
    var text: String?,
    var username: String?,
) : Serializable
