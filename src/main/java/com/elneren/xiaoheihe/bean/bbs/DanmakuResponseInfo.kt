package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

import master.flame.danmaku.danmaku.parser.android.bean.DanmakuObj

/**
 * 获取弹幕 对应的bean
 */
data class DanmakuResponseInfo(
    var dm_info: DanmakuObj?
) : Serializable
