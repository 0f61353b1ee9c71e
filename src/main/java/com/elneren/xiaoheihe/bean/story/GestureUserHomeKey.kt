/*
 * Groups three nullable identifiers; data-class equality compares all three, so instances work as
 * keys.
 */
package com.elneren.xiaoheihe.bean.story

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class GestureUserHomeKey(
    val userId: String?,
    val steamId: String?,
    val hSrc: String?,
) : Serializable
