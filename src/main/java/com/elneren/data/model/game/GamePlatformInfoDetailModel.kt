/*
 * Immutable record for one platform entry of a game: display image, key/value text, name, platform
 * and app id, plus an optional mall price. Every field is nullable and defaults to null.
 */
package com.elneren.data.model.game

import com.elneren.data.model.mall.GamePriceModel
import com.meituan.robust.ChangeQuickRedirect

data class GamePlatformInfoDetailModel(
    val imgUrl: String? = null,
    val key: String? = null,
    val value: String? = null,
    val name: String? = null,
    val platf: String? = null,
    val appid: String? = null,
    val price: GamePriceModel? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
