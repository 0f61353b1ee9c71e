/*
 * Serializable holder of three nullable, mutable strings; equality compares all three fields.
 */
package com.elneren.basebbs.bean

import java.io.Serializable

data class AuthorCenterButtonObj(
    var protocol: String?,
    var desc: String?,
    var alert_at: String?
): Serializable
