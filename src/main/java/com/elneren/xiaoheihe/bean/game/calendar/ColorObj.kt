/*
 * Holds nullable start, end and opacity strings as one serializable value object.
 */
package com.elneren.xiaoheihe.bean.game.calendar

import java.io.Serializable

data class ColorObj(
        var start: String?,
        var end: String?,
        var opacity: String?
) : Serializable {
}
