/*
 * Describes one sticker entry as five nullable strings, create_time included, so nothing is parsed
 * or validated here and any field may be absent.
 */
package com.elneren.hbexpression.bean

import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class ExpressionFavourObj(
    var name: String?,
    var path: String?,
    var ext: String?,
    var create_time: String?,
    var mtype: String?
):Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
