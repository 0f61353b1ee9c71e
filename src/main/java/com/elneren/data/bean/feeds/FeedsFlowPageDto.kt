/*
 * One feed page parsed from JSON: notify_msg text, the items under links, and the keep_previous
 * and lastval strings, all nullable and defaulting to null.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class FeedsFlowPageDto(
    @SerializedName("notify_msg")
    val notifyMsg: String? = null,
    val links: List<IFeedsFlowItemDto>? = null,
    @SerializedName("keep_previous")
    val keepPrevious: String? = null,
    val lastval: String? = null,
) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
