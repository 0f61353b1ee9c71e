package com.elneren.xiaoheihe.videoplayer.ui

/** Told by the video view as its player changes state. */
interface PlayerStateListener {
    fun onStarted()
    fun onPaused()
    fun onStopped()
    fun onPrepared()
    fun onBuffering()
    fun onResumed()
    fun onCompleted()
    fun onError()
}
