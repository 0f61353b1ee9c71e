package com.elneren.xiaoheihe.videoplayer.ui

import com.elneren.xiaoheihe.videoplayer.config.PlayerState

/** The page's listener of a video view: retries, the end, the network and each new state. */
interface VideoStateListener {
    fun onRetry()
    fun onCompletion()
    fun onNetWeak(netWeakEnable: Boolean)
    fun onReplay()
    fun onStateChanged(status: PlayerState)
    fun onCoverClicked() {}
}
