/*
 * A horizontal, non-reversed linear layout manager whose smooth scrolls use ScaledSmoothScroller.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RvLayoutManager(activity: AppCompatActivity) : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
    /**
     * This replaces the default scroller. Each call builds a new ScaledSmoothScroller aimed at the
     * position and starts it, so the slower per-pixel speed applies.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = ScaledSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
