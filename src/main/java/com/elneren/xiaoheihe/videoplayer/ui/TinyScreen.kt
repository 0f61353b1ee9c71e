package com.elneren.xiaoheihe.videoplayer.ui

/**
 * 视频小窗播放的接口
 */
interface TinyScreen
