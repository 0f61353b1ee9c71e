/*
 * Holds share data for a mini program as a serializable bean, and both Gson and fastjson read url
 * from "url" or "share_url" and thumbImgUrl from "thumbImgUrl" or "img_url".
 */
package com.elneren.hbminiprogram.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class MiniProgramShareObj (
        var title: String = "",
        var desc: String = "",
        @SerializedName(value = "url", alternate = ["share_url"])
        @JSONField(name = "url", alternateNames = ["share_url"])
        var url: String = "",
        @SerializedName(value = "thumbImgUrl", alternate = ["img_url"])
        @JSONField(name = "thumbImgUrl", alternateNames = ["img_url"])
        var thumbImgUrl: String = "",
        var mini_program_share: String? = null,
        var act_id: String? = null,
        var src: String? = null,
        var share_douyin_im: String? = null,
): Serializable
