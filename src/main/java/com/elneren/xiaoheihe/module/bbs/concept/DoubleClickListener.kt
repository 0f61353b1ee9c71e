/*
 * A click listener that passes every click to a SimpleDoubleClickDetector, which tells single taps
 * from double taps.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.xiaoheihe.module.bbs.post.utils.SimpleDoubleClickDetector

class DoubleClickListener(private val detector: SimpleDoubleClickDetector) : View.OnClickListener {
    override fun onClick(v: View?) {
        detector.onClick()
    }
}
