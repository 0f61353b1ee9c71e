/*
 * Forward model carrying an optional list of extra ActionObj actions, null by default; it adds no
 * behavior of its own.
 */
package com.elneren.data.model.share

import com.elneren.data.bean.share.ActionObj
import com.meituan.robust.ChangeQuickRedirect

data class ProtocolModel(
    val extraActions: List<ActionObj>? = null
) : IForwardModel {
    /**
     * PatchProxy redirect hook
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
