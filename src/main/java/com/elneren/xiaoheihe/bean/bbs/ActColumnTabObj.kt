/*
 * Serializable tab record holding list type, name, id and a CreatePostInfo post.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class ActColumnTabObj(
    var list_type: String?,
    var name: String?,
    var id: String?,
    var post: CreatePostInfo?
) : Serializable
