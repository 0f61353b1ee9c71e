package com.elneren.xiaoheihe.bean

import java.io.Serializable

/**
 * 修改群聊信息消息体
 */
data class ChatGroupInfoUpdateMsgObj(
    var chat_group_avatar: String?,
    var chat_group_desc: String?,
    var chat_group_id: String?,
    var chat_group_name: String?,
    var create_by: Long?,
    var chat_group_member_count: Int?,
) : Serializable
