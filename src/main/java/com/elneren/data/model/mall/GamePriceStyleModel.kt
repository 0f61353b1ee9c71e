/*
 * Holds display settings for a game price; both fields have defaults, so it can be built empty.
 */
package com.elneren.data.model.mall

import com.meituan.robust.ChangeQuickRedirect

data class GamePriceStyleModel(
        val discountShowOnImage: Boolean = false,//是否将折扣力度展示在图片上
        val style: Int = 0,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
