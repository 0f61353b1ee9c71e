package master.flame.danmaku.danmaku.parser.android.bean

import java.io.Serializable

/**
 * 弹幕列表
 */
class DanmakuListObj( var index: Int = -1, var danmakus: List<DanmakuObj>?) : Serializable {
}
