package com.elneren.xiaoheihe.bean.bbs

import com.elneren.xiaoheihe.module.bbs.post_edit.PostType

/**
 * Valid when the post type name resolves to a [PostType] and the saved data is present.
 */
fun PostEditAutoSaveDataWrapper<*>?.checkIsValid(): Boolean {
    if (this == null) return false
    return runCatching {
        requireNotNull(postTypeName)
        // An unknown name makes valueOf throw; runCatching turns that, like any null, into false.
        requireNotNull(PostType.valueOf(postTypeName!!))
        requireNotNull(postEditAutoSaveData)
    }.isSuccess
}
