package com.elneren.xiaoheihe.videoplayer.ui

/** The share targets of the video controls' share menu. */
interface ShareListener {
    fun onShareWechat()
    fun onShareQQ()
    fun onShareQZone()
    fun onShareWeibo()
    fun onForward()
    fun onCopyLink()
    fun onShareWechatTimeline()
}
