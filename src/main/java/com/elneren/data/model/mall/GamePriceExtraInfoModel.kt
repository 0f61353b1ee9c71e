/*
 * Immutable pair of optional strings, ccValue and regionName, each null unless supplied.
 */
package com.elneren.data.model.mall

data class GamePriceExtraInfoModel(

    val ccValue: String? = null,
    val regionName: String? = null
)
