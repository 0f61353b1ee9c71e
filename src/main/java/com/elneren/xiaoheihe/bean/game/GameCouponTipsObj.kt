package com.elneren.xiaoheihe.bean.game

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class GameCouponTipsObj(
    var type: String? = null, // 优惠券类型，"countdown", "getnow" 或 "text"
    var icon: String? = null, // 图标，可为 null
    var desc: String? = null, // 描述文本
    var desc_highlight: String? = null, // 高亮的描述文本
    var expire_at: String? = null, // 过期时间
    var getnow_protocol: String? = null, // "getnow" 类型的协议
    var getnow_text: String? = null, // "getnow" 类型的文本
    var request_id: String? = null, // 请求 ID，可能为 null
    var selling_id: String? = null // 销售 ID，可能为 null
) : Serializable {
    companion object {
        /**
         * Fixed UID keeps old serialized forms readable when fields change.
         */
        private const val serialVersionUID = -859512680355094276L
        /**
         * Known values of type; getnow goes with getnow_protocol and getnow_text.
         */
        const val TYPE_COUNTDOWN: String = "countdown"
        const val TYPE_GETNOW: String = "getnow"
        const val TYPE_TEXT: String = "text"
    }
}
