/*
 * Common interface for feed items. Each shown implementation exposes content_type and defaults it
 * to one of the constants below, so code can tell item kinds apart by number alone.
 */
package com.elneren.data.bean.feeds

interface IFeedsFlowItemDto {
    /**
     * 动态列表类型
     */
    val content_type: Int

    companion object {
        /**
         * Negative values sit apart from the positive ones. Keep every value distinct, because a
         * shared value would make two item kinds look alike.
         */
        const val CONTENT_TYPE_PUBLISHED_WORK_ITEM = -1
        const val CONTENT_TYPE_HASHTAG_MASONRY_ITEM = -2
        const val CONTENT_TYPE_GAME_COMMENT_LIST_ITEM = -3
        const val CONTENT_TYPE_PREVIOUS_READ_HINT_ITEM = -4
        const val CONTENT_TYPE_FORWARD_ITEM = 40
        const val CONTENT_TYPE_GAME_COMMENT_ITEM = 42
        const val CONTENT_TYPE_LINK_COLLECTION_ITEM = 47
        const val CONTENT_TYPE_AD_ITEM = 23
        const val CONTENT_TYPE_HOT_EVENT_LIST_ITEM = 52
        const val CONTENT_TYPE_NEWS_LINK_ITEM = 101
        const val CONTENT_TYPE_CONFIGURABLE_STYLE_LINK_ITEM = 102
        const val CONTENT_TYPE_HOT_RANK_NEWS_LINK_ITEM = 103
        const val CONTENT_TYPE_DRAFT_LINK_ITEM = 104
        const val CONTENT_TYPE_USER_QUESTIONNAIRE_ENTRY_ITEM = 55
        const val CONTENT_TYPE_LOGIN_TIPS_ITEM = 18
        const val CONTENT_TYPE_MENU_ITEM = 10
    }
}
