/*
 * Describes share content: only contentId is required, while URL, title, description and image
 * default to null. The img getter asks PatchProxy first and otherwise returns shareImg, so
 * overriding shareImg also changes img.
 */
package com.elneren.data.model.share

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 分享内容
 */
interface IShareContentModel {
    val contentId: String
    val shareUrl: String?
        get() = null
    val shareTitle: String?
        get() = null
    val shareDesc: String?
        get() = null
    val shareImg: String?
        get() = null

    val img: String?
        get() {
            val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 4317, arrayOf(IShareContentModel::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }

            return shareImg
        }

    /**
     * PatchProxy redirect hook
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
