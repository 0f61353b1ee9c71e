/*
 * Link feed item of type CONTENT_TYPE_GAME_COMMENT_ITEM that keeps its game data as a raw Gson
 * JsonObject, null until set.
 */
package com.elneren.data.bean.feeds

import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect

class GameCommentFeedsFlowItemDto(
    override val content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_GAME_COMMENT_ITEM,
) : BaseLinkFeedsFlowItemDto() {
    var game: JsonObject? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
