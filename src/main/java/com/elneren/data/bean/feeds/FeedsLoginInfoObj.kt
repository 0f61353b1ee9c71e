/*
 * Serializable holder for a single nullable mode_img string, which stays mutable through its var.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class FeedsLoginInfoObj(
    var mode_img: String?
) : Serializable {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
