/*
 * Serializable mention state for a chat group, resettable and convertible to community info.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class BBSMsgChatGroupInfoObj(var mention_count: Int = 0,
                                  var mention_id: MutableList<String>?,
                                  var mention_all: String?,
                                  var chat_group_id: String?) : Serializable {
    /**
     * Keeps chat_group_id; only the mention data is reset.
     */
    fun clearMention() {
        mention_count = 0
        mention_id = null
        mention_all = null
    }

    /**
     * room_id becomes null, and chat_group_id fills channel_id.
     */
    fun toCommunityInfo(): BBSMsgCommunityInfo {
        return BBSMsgCommunityInfo(mention_count, mention_id, mention_all, null, chat_group_id)
    }
}
