/*
 * Link feed item of type CONTENT_TYPE_GAME_COMMENT_LIST_ITEM. Its happy, up, down, score and
 * play_state values are held as nullable strings, not numbers, so callers must parse them.
 */
package com.elneren.data.bean.feeds

import com.elneren.data.bean.game.UserSupportStateObj
import com.elneren.hbuikit.bean.UiKitViewObj
import com.meituan.robust.ChangeQuickRedirect

class GameCommentListFeedsFlowItemDto(
    override val content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_GAME_COMMENT_LIST_ITEM,
) : BaseLinkFeedsFlowItemDto() {
    /**
     * Rich-text form of the comment number, built from UiKitViewObj pieces.
     */
    var comment_num_rich_text: List<UiKitViewObj>? = null
    var happy: String? = null
    var up: String? = null
    var down: String? = null
    var score: String? = null
    var play_state: String? = null
    var user_support_state: UserSupportStateObj? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
