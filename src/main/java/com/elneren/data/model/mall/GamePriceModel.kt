/*
 * Groups the parts of a mall game price into one data class, each nullable and defaulting to null,
 * so any part may be absent on its own.
 */
package com.elneren.data.model.mall

import com.elneren.data.bean.richtext.RichAttributeModelObj
import com.meituan.robust.ChangeQuickRedirect

data class GamePriceModel(
        val baseInfo: GamePriceBaseInfoModel? = null,
        val discountInfo: GamePriceDiscountModel? = null,
        val couponInfo: MallCouponInfoModel? = null,
        val styleInfo: GamePriceStyleModel? = null,
        val priceTips: List<RichAttributeModelObj>? = null,
        val extraInfo: GamePriceExtraInfoModel? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
