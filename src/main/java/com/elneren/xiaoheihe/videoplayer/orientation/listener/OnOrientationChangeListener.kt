package com.elneren.xiaoheihe.videoplayer.orientation.listener

/** Told when the device turns while the video controls follow it. */
interface OnOrientationChangeListener {
    fun onLandscape()
    fun onPortrait()
    fun onReverseLandscape()
}
