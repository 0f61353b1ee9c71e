/*
 * A stateless singleton that can be passed wherever a (Throwable) -> Unit error callback is
 * expected.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

object DislikeErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable): Unit = execute(e)
    fun execute(e: Throwable) {
        // Dislike failures are ignored
    }
}
