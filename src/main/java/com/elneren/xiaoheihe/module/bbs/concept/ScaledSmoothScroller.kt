/*
 * A smooth scroller that moves at a fixed 1500 milliseconds per inch.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class ScaledSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This returns milliseconds per pixel: at 480 dpi it gives 1500 / 480 = 3.125.
        return 1500f / displayMetrics.densityDpi
    }
}
