package com.elneren.xiaoheihe.videoplayer.config

/** The kind of network the player is on. */
enum class NETWORK_INFO {
    WIFI, MOBILE, GEN5, GEN4, GEN3, GEN2, NONE, UNKNOWN
}

/** Errors the video UI shows. */
enum class ERROR_TYPE_CODE {
    NETWORK_ERROR, INTERNET_DISCONNECTED, ERROR_TIME_OUT, UNKNOWN
}

/** Notices the video UI shows. */
enum class INFO_TYPE_CODE {
    WIFI_DISCONNECTED
}

/** An info or error report of the player: its what and extra codes. */
class MediaInfo(private val what: Int, private val ext: Int) {
    fun getWhat(): Int = what

    fun getExt(): Int = ext
}
