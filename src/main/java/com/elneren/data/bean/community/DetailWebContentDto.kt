/*
 * Carries a web detail's page_url value, which stays null when absent.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

data class DetailWebContentDto(
    @SerializedName("page_url") val pageUrl: String? = null
)
