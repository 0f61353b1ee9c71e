package com.elneren.hbcustomview

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** The CSS timing curves as interpolators. */
object CubicBezierInterpolators {
    enum class Type(val x1: Float, val y1: Float, val x2: Float, val y2: Float) {
        EASE(0.25f, 0.1f, 0.25f, 1f),
        EASE_IN(0.42f, 0f, 1f, 1f),
        EASE_OUT(0f, 0f, 0.58f, 1f),
        EASE_IN_OUT(0.42f, 0f, 0.58f, 1f),
    }

    @JvmStatic
    fun create(type: Type): Interpolator = PathInterpolator(type.x1, type.y1, type.x2, type.y2)
}
