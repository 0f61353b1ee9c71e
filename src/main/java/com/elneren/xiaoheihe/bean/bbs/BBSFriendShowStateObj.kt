package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

/**
 * 社区号设置展示状态
 */
data class BBSFriendShowStateObj(var settings: List<BBSFriendPrivacysObj>?) : Serializable
