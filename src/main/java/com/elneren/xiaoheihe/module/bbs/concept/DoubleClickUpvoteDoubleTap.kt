/*
 * Double-tap handler that plays the upvote effect where the last touch went down, then notifies
 * the renderer's callback.
 */
package com.elneren.xiaoheihe.module.bbs.concept

/**
 * 双击点赞检测器的第二个回调
 * 在最后一次按下的位置显示点赞效果，并通知回调
 */
class DoubleClickUpvoteDoubleTap(private val renderer: ConceptLinkContentRenderV2) : () -> Unit {
    
    override fun invoke() {
        val down = renderer.getBinding().touchLayout.getLastDownEvent()
        // If no down event was recorded, neither the effect nor the callback runs.
        if (down != null) {
            renderer.getBinding().upvoteView.showAt(down.x, down.y)
            val callback = renderer.getCallback()
            if (callback != null) {
                callback.onDoubleClickUpvote()
            }
        }
    }
}
