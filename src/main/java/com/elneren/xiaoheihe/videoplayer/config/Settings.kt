package com.elneren.xiaoheihe.videoplayer.config

import android.content.Context

/** The player's settings, kept in the "video_player" preferences. */
class Settings(context: Context) {
    enum class MEDIA_PLAYER_TYPE {
        IJK_MEDIA_PLAYER, ANDROID_MEDIA_PLAYER, EXO_MEDIA_PLAYER
    }

    private val preferences = context.getSharedPreferences("video_player", Context.MODE_PRIVATE)

    /** Whether local files are read through the player's own data source. */
    fun isUsingMediaDataSource(): Boolean = preferences.getBoolean("using_media_data_source", false)
}
