/*
 * Wraps a nullable list of CollectionFavTab as a serializable value whose equality and hash depend
 * only on that list. Both overrides first let Robust's PatchProxy supply the answer, then fall
 * back to the list's own equals and hashCode.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

data class CollectionFavTabList(var tab_list: List<CollectionFavTab>?): Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 20499, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (patchResult.isSupported) return patchResult.result as Boolean
        if (this === other) return true
        if (other !is CollectionFavTabList) return false

        // List.equals compares element by element, so two wrappers match when both lists are null
        // or hold equal tabs in the same order.
        if (tab_list != other.tab_list) return false

        return true
    }

    override fun hashCode(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 20498, arrayOf<Class<*>>(), Int::class.java)
        if (patchResult.isSupported) return patchResult.result as Int
        return tab_list?.hashCode() ?: 0
    }
}
