/*
 * Serializable holder for a single nullable status string, null by default.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class BBSFriendStatusObj(var status: String? = null) : Serializable {

}
