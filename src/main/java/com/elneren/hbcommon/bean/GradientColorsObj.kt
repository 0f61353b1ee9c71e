/*
 * Serializable value holder carrying one nullable full_color string.
 */
package com.elneren.hbcommon.bean

import java.io.Serializable

data class GradientColorsObj(
    val full_color: String?,
) : Serializable
