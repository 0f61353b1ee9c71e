/*
 * Relays events from a content fragment's embedded player. A network prompt sets the
 * application-wide networkPrompt flag, and full-screen taps go to the fragment's toggleFullScreen.
 * Changes in controller visibility are ignored, and the back action acts only when no player is
 * found for the fragment's context.
 */
package com.elneren.xiaoheihe.module.bbs

import android.view.View
import android.view.ViewGroup
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.videoplayer.HVideoView
import com.elneren.xiaoheihe.videoplayer.interfaces.InteractionListener
import com.elneren.xiaoheihe.videoplayer.tool.VideoPlayerManager

class VideoInteractionListener(
    val fragment: ActColumnContentFragment,
    val videoContainer: ViewGroup,
    val videoView: HVideoView
) : InteractionListener {
    override fun onNetworkTypePrompted() {
        IxriLinApplication.networkPrompt.setValue(true)
    }

    override fun onClickFullScreen(fullScreen: Boolean) {
        // Every toggle forwards the same container and view given at construction.
        fragment.toggleFullScreen(videoContainer, videoView, fullScreen)
    }

    override fun onMediaControllerVisibilityChanged(visible: Boolean) {
    }

    override fun onClickBack(v: View) {
        // Close the page when no player is bound to it
        if (VideoPlayerManager.getInstance().findPlayer(fragment.mContext) == null) {
            fragment.mContext.finish()
        }
    }
}
