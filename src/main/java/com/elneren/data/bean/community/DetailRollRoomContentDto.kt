/*
 * Holds a roll room detail's related_status JSON as an unparsed string.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

data class DetailRollRoomContentDto(
    @SerializedName("related_status") val relatedStatusJsonStr: String? = null
)
