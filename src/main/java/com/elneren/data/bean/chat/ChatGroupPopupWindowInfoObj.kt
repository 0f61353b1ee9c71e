/*
 * Mutable serializable holder in which confirm_enable is a required Boolean, the string fields may
 * be null, and join_condition_follow nests a JoinConditionFollowObj.
 */
package com.elneren.data.bean.chat

import java.io.Serializable

data class ChatGroupPopupWindowInfoObj(
        var confirm_enable: Boolean,
        var confirm_text: String?,
        var confirm_protocol: String?,
        var join_condition_type: String?,
        var join_condition_follow: JoinConditionFollowObj?,
        var state: String?
) : Serializable {
}
