/*
 * No-argument callback that calls the widget's onLike each time it is invoked.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * 点赞触摸监听
 */
internal class OnLikeTouchListener(private val receiver: StoryInteractWidget) : () -> Unit {
    override fun invoke() = with(receiver) {
        onLike()
    }
}
