/*
 * Extends LocalModel with a source string and extra JSON. Both msgType and addition are routed
 * through PatchProxy, so a loaded redirect can replace either value. Otherwise each getter returns
 * the LocalModel default.
 */
package com.elneren.data.model.share

import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 复制 分享 model
 */
interface CopyModel : LocalModel {
    val src: String?
    val extra: JsonObject?

    override val msgType: String
        get() {
            val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 4283, arrayOf(CopyModel::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }

            // Without a redirect this yields LocalModel's "4". ArticleModel and MeModel never
            // reach it, because they override msgType with constructor parameters.
            return super.msgType
        }

    override val addition: String?
        get() {
            val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 4284, arrayOf(CopyModel::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }

            return super.addition
        }

    /**
     * PatchProxy redirect hook
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
