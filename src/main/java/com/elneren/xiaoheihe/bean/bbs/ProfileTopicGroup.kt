package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable
import java.util.ArrayList

/**
 * Omitting is_checked sets it to false; name and topics are non-null.
 */
data class ProfileTopicGroup(
        var name: String,
        var topics: ArrayList<ProfileTopic>,
        var is_checked: Boolean = false) : Serializable
