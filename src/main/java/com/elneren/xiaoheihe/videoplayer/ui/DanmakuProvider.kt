package com.elneren.xiaoheihe.videoplayer.ui

/**
 * 如果支持弹幕就要实现它。
 */
interface DanmakuProvider
