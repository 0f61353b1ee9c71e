/*
 * Serializable mention state for a room and channel, with a reset and a mention check.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class BBSMsgCommunityInfo(var mention_count: Int = 0,
                               var mention_id: MutableList<String>?,
                               var mention_all: String?,
                               var room_id: String?,
                               var channel_id : String?) : Serializable {
    fun clearMention() {
        mention_count = 0
        mention_id = null
        mention_all = null
    }

    /**
     * True only for a positive count; mention_id and mention_all are not consulted.
     */
    fun mentionMe(): Boolean {
        return mention_count > 0
    }
}
