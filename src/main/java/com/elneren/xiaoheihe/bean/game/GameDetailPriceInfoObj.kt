/*
 * Groups a game's detail-page price data; every field is nullable, defaults to null and stays
 * mutable, so any may be absent.
 */
package com.elneren.xiaoheihe.bean.game

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class GameDetailPriceInfoObj(
    var ixrilin_price: GamePriceObj? = null,
    var show_ixrilin_price: GameDetailShowObj? = null,
    var coupon_tips: GameCouponTipsObj? = null
) : Serializable {
    companion object {
        /**
         * Fixed so that Java serialization still accepts stored instances after compatible class
         * changes.
         */
        private const val serialVersionUID = 5044608598293394175L
    }
}
