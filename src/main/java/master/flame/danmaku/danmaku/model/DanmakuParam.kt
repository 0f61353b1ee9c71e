/*
 * Holds the settings for one danmaku as a mutable, serializable bean, covering text, text size and
 * colors, timing, size, mode, priority, lock, alpha and extra data, each starting from a preset
 * default.
 */
package master.flame.danmaku.danmaku.model

import android.graphics.Color
import java.io.Serializable

class DanmakuParam : Serializable {

    /**
     * 文字
     */
    var text: CharSequence? = null

    /**
     * 文字大小
     */
    var textSize: Float = 15f

    /**
     * 文字颜色
     */
    var textColor: Int = Color.RED

    /**
     * 文字阴影颜色
     */
    var shadowColor: Int = Color.argb(77, 0, 0, 0)

    /**
     * 标签
     */
    var tag: String? = null

    /**
     * 描边颜色
     */
    var borderColor: Int = Color.WHITE

    /**
     * 弹幕出现时间
     */
    var time: Long = 0

    /**
     * 弹幕持续时间
     */
    var duration = 5000L

    /**
     * 弹幕宽度
     */
    var width: Int = 0

    /**
     * 弹幕高度
     */
    var height: Int = 0

    var visible: Boolean = false

    /**
     * Starts at -1 and, being internal, can only be set by code in the same module.
     */
    internal var layer = -1

    /**
     * 弹幕类型
     */
    var mode: Int = 1

    /**
     * 附加数据
     */
    var data: Any? = null

    /**
     * 弹幕优先级
     */
    var priority: Int = 0

    /**
     * 是否锁定
     */
    var locked: Boolean = false

    /**
     * 弹幕透明度
     */
    var alpha = 255

    var flags: Byte = 0
    var extra: String? = null
}
