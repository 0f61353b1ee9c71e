package com.elneren.xiaoheihe.videoplayer.interfaces

import com.elneren.xiaoheihe.videoplayer.config.PlayerState

/** A feed row's listener of its video view (HVideoView.setCustomStateListener). */
interface CustomStateListener {
    fun onCompleted()
    fun onTargetState(state: PlayerState)
    fun onClickCover()
    fun onRetry()
    fun onMuteStateChanged(ismuted: Boolean)
}
