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
{
    /** Whether the group is open (some of its topics picked). */
    @JvmName("checkedFlag")
    fun is_checked(): Boolean = is_checked

    @JvmName("setCheckedFlag")
    fun set_checked(checked: Boolean) {
        is_checked = checked
    }
}
