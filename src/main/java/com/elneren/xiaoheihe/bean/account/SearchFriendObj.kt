/*
 * Wraps one nullable UserFriendObj; data class gives value equality and copy.
 */
package com.elneren.xiaoheihe.bean.account

import java.io.Serializable

data class SearchFriendObj(var info: UserFriendObj?) : Serializable {
}
