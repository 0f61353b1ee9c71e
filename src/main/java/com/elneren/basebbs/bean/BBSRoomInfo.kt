/*
 * Serializable holder of four nullable strings; fields are read-only, so changes need copy().
 */
package com.elneren.basebbs.bean

import java.io.Serializable

data class BBSRoomInfo(
    val title: String?,
    val desc: String?,
    val pic: String?,
    val protocol: String?,
) : Serializable
