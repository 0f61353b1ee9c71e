package com.elneren.xiaoheihe.videoplayer.ui

/**
 * 全屏的接口
 */
interface FullScreen
