/*
 * Forward model that must carry a shareUrl. msgType defaults to "4" and addition to null unless an
 * implementer overrides them.
 */
package com.elneren.data.model.share

import com.meituan.robust.ChangeQuickRedirect

/**
 * 本地 分享 model
 */
interface LocalModel : IForwardModel {
    val shareUrl: String
    val msgType: String
        get() = "4"

    val addition: String?
        get() = null

    /**
     * PatchProxy redirect hook
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
