/*
 * A callback that chooses the play-button icon from a playback state captured when it is built.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.elneren.video.player.info.PlaybackState
import com.elneren.xiaoheihe.R

/**
 * playState may be null. A null state is not PAUSED, so it takes the else branch and shows the
 * pause icon, the same as any non-paused state.
 */
class PlayStateIconUpdate(
    private val playState: PlaybackState?,
    private val widget: StoryBottomEditorBarWidget
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        // Paused shows the play icon, any other state the pause icon
        if (playState == PlaybackState.PAUSED) {
            widget.setPlayIcon(R.drawable.video_play_filled_24x24)
        } else {
            widget.setPlayIcon(R.drawable.video_suspend_filled_24x24)
        }
    }
}
