package com.elneren.xiaoheihe.videoplayer.ui

import android.view.View

/** The page's listener of the video controls. */
interface VideoInteractionListener {
    fun onNetworkPromptConfirmed()
    fun onFullScreenChanged(isFullscreen: Boolean)
    fun onControlBarVisibilityChanged(visible: Boolean)
    fun onBackClicked(selectView: View)
    fun onCompletedPanelShown(shown: Boolean) {}
}
