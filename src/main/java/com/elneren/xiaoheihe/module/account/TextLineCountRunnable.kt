/*
 * Runs the fragment's updateIconState only when the text view currently shows more than one line.
 * The line count is read at the moment run executes.
 */
package com.elneren.xiaoheihe.module.account

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * 处理 TextView 行数和 Icon 状态的 Runnable
 */
internal class TextLineCountRunnable(
    private val textView: TextView,
    private val fragment: UserTaskFragmentV2,
    private val ivIcon: ImageView,
    private val vgState: ViewGroup
) : Runnable {
    override fun run() {
        // A TextView reports a line count of 0 before it has been laid out, so the check only
        // passes after layout once the text has wrapped.
        if (textView.lineCount > 1) {
            fragment.updateIconState(ivIcon, vgState)
        }
    }
}
