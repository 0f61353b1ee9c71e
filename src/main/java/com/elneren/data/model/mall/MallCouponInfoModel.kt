/*
 * Carries a mall item's coupon details, mostly as nullable strings, with extra params kept as a
 * raw Gson JsonObject.
 */
package com.elneren.data.model.mall

import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class MallCouponInfoModel(
        val availableCouponNum: String? = null,
        val couponDesc: String? = null,
        val priceDesc: String? = null,
        val maxReduce: String? = null,
        val primaryId: String? = null,
        val subTitle: String? = null,
        val title: String? = null,
        val couponProtocol: String? = null,
        val params: JsonObject? = null,
        val finalPrice: String? = null,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
