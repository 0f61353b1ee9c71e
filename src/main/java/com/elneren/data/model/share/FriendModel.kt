package com.elneren.data.model.share

/**
 * 好友 分享 model
 */
interface FriendModel : BaseActionModel {
    /**
     * May be null; callers must handle a missing friend id.
     */
    val friendId: String?
}
