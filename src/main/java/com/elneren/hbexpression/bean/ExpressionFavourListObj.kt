/*
 * Holds two nullable lists of ExpressionFavourObj entries, so a caller must check each list before
 * iterating.
 */
package com.elneren.hbexpression.bean

import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class ExpressionFavourListObj(
    var interactive_stickers: List<ExpressionFavourObj>?,
    var my_stickers: List<ExpressionFavourObj>?,
):Serializable{
    companion object {
        /**
         * Exposed to Java as a plain static field, and null until assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
