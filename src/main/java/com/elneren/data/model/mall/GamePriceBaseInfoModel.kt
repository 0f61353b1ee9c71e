/*
 * Immutable holder of nine optional strings and an isFree flag defaulting to false, so callers may
 * set any subset of fields by name.
 */
package com.elneren.data.model.mall

data class GamePriceBaseInfoModel(

    val current: String? = null,
    val initial: String? = null,
    val name: String? = null,
    val image: String? = null,
    val value: String? = null,
    val isFree: Boolean = false,
    val cost: String? = null,
    val costCoin: String? = null,
    val originalCoin: String? = null,
    val costRmb: String? = null
)
