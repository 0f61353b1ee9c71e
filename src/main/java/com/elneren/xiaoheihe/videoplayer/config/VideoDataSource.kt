package com.elneren.xiaoheihe.videoplayer.config

import android.net.Uri

/** A source the player plays: its uri and the request headers. */
data class VideoDataSource(var name: String?, var uri: Uri?, var headers: Map<String?, String?>?)
