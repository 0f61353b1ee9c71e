package com.elneren.data.model.community

import com.elneren.data.bean.community.LinkBatteryObj
import com.elneren.data.bean.community.UserFollowState

/**
 * <p> 社区帖子 - 互动数据模型 </p>
 */
data class PostInteractStatsModel(
    /** 评论数量 */
    val commentCnt: Int = 0,
    /** 是否已点赞 */
    val isLiked: Boolean = false,
    /** 点赞数量 */
    val likeCnt: Int = 0,
    /** 是否已保存 */
    val isSaved: Boolean = false,
    /** 保存数量 */
    val saveCnt: Int = 0,
    /** 电池数据，可能为null */
    val battery: LinkBatteryObj? = null,
    /** 浏览数量 */
    val viewCnt: Int = 0,
    /** 关注状态 */
    val followStatus: UserFollowState = UserFollowState.FOLLOWABLE
)
