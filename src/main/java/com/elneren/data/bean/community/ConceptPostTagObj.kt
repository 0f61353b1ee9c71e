/*
 * Adds a null-safe emptiness check on a tag sub label.
 */
package com.elneren.data.bean.community

/**
 * Returns true when the receiver is null or its sub_title is null or empty.
 */
val PostContentTagObj.TagSubLabel?.isNullOrEmpty: Boolean
    get() = this?.sub_title.isNullOrEmpty()
