/*
 * Stores an sRGB colour as four channel values and converts it to and from a packed ARGB int.
 */
package com.elneren.hbresource.colorspace

import android.graphics.Color
import com.elneren.hbresource.colorspace.color.ColorModel
import java.io.Serializable

class SRGBColor(
    var alpha: Int = 255,
    val red: Int,
    val green: Int,
    val blue: Int
) : ColorModel, Serializable {
    /**
     * Shifts and masks each byte, so 0x80FF0000 yields alpha 128, red 255, green 0, blue 0.
     */
    constructor(argb: Int) : this(
        alpha = argb shr 24 and 0xFF,
        red = argb shr 16 and 0xFF,
        green = argb shr 8 and 0xFF,
        blue = argb and 0xFF
    )

    fun toArgb(): Int {
        return Color.argb(alpha, red, green, blue)
    }
}
