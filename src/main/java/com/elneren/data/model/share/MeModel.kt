/*
 * Shares a URL as a CopyModel whose msgType defaults to "33". Its addition getter works like
 * ArticleModel's, trying PatchProxy first and then the CopyModel getter.
 */
package com.elneren.data.model.share

import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class MeModel @JvmOverloads constructor(
    override val shareUrl: String,
    override val src: String? = null,
    override val extra: JsonObject? = null,
    override val msgType: String = "33"
) : CopyModel {

    override val addition: String?
        get() {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4318, arrayOfNulls(0), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }

            return super.addition
        }

    /**
     * PatchProxy redirect hook
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
