/*
 * Mutable serializable holder in which finish is a required Boolean, now_value and need_value are
 * nullable strings, and user nests a FollowUserObj.
 */
package com.elneren.data.bean.chat

import java.io.Serializable

data class JoinConditionFollowObj(
        var now_value: String?,
        var user: FollowUserObj?,
        var finish : Boolean,
        var need_value: String?,
        var condition : String?
) : Serializable {
}
