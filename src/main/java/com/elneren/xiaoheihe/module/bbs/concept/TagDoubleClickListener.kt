/*
 * Passes every click on the tag to a SimpleDoubleClickDetector, which picks single-tap or
 * double-tap handling.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.xiaoheihe.module.bbs.post.utils.SimpleDoubleClickDetector

/**
 * 点击监听器
 * 将点击交给双击检测器处理
 */
class TagDoubleClickListener(private val detector: SimpleDoubleClickDetector) : View.OnClickListener {
    
    override fun onClick(v: View) {
        detector.onClick()
    }
}
