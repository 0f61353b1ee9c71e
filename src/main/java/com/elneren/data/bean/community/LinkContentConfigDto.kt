/*
 * Carries two optional like-related string keys parsed by Gson; both default to null.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

data class LinkContentConfigDto(
    @SerializedName("like_lottie_key")
    val likeLottieKey: String? = null,
    @SerializedName("sp_like_key")
    val spLikeKey: String? = null,
)
