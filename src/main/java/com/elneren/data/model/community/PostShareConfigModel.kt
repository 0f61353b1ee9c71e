package com.elneren.data.model.community

import com.elneren.data.model.share.IShareConfigModel

/**
 * <p> 帖子分享 - 相关配置信息 </p>
 */
data class PostShareConfigModel(
    override val onlyShareImage: Boolean = false, // 只能分享图片
    override val canCopyUrl: Boolean = true, // 是否可复制链接
    val disableShareChatTips: String? = null, // 禁止分享到聊天时的提示
    val disableShareTips: String? = null
) : IShareConfigModel
