package com.torridor.video.core.infomation

import android.net.Uri
import java.io.Serializable
import java.net.HttpCookie

/**
 * 数据资源包装类
 */
data class VideoDataSource(
    var name: String?,
    var uri: Uri?,
    var headers: Map<String, String>? = null,
    var cookies:List<HttpCookie>? = null,
    var format: String? = null,
    var isLive:Boolean = false
) : Serializable
