/*
 * Serializable holder of two nullable strings, nested as JoinConditionFollowObj.user.
 */
package com.elneren.data.bean.chat

import java.io.Serializable

data class FollowUserObj(
        var userid: String?,
        var is_follow: String?
) : Serializable {
}
