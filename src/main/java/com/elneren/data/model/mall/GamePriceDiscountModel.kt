/*
 * Immutable holder of optional strings plus one flag, each defaulting to null or false, so any
 * subset can be supplied by name.
 */
package com.elneren.data.model.mall

/**
 * isLowest and newLowest are typed as String, while superLowest alone is a Boolean.
 */
data class GamePriceDiscountModel(
    val discount: String? = null,
    val discountDesc: String? = null,
    val lowestDiscount: String? = null,
    val lowestPrice: String? = null,
    val isLowest: String? = null,
    val newLowest: String? = null,
    val superLowest: Boolean = false,
    val rebateDesc: String? = null,
    val initialPrice: String? = null,
    val currentPrice: String? = null,
    val deadlineDate: String? = null,
    val deadlineTimestamp: String? = null
)
