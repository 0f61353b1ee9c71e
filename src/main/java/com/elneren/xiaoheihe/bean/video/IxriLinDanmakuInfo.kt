/*
 * Serializable holder pairing a segment duration with its danmaku list; both nullable.
 */
package com.elneren.xiaoheihe.bean.video

import master.flame.danmaku.danmaku.parser.android.bean.DanmakuListObj
import java.io.Serializable

data class IxriLinDanmakuInfo(
    var seg_duration: Long?,
    var danmaku_seg: List<DanmakuListObj>?
) : Serializable
