/*
 * Returns true for every drag event, so a view using it keeps getting the later events of a drag.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.DragEvent
import android.view.View

/**
 * [android.view.View.OnDragListener] 实现：消费所有拖放事件。
 */
object DragEventConsumer : View.OnDragListener {
    override fun onDrag(v: View, event: DragEvent): Boolean = true
}
