/*
 * Bundles optional config and content for a share action. The listener defaults to null, so
 * implementers need not supply one.
 */
package com.elneren.data.model.share

import com.meituan.robust.ChangeQuickRedirect

/**
 * 分享数据 model
 */
interface IShareModel : BaseActionModel {
    val shareConfig: IShareConfigModel?
    val shareContent: IShareContentModel?
    val shareListener: IShareListener? get() = null

    /**
     * PatchProxy redirect hook
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
