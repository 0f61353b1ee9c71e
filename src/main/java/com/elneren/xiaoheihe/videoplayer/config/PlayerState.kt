package com.elneren.xiaoheihe.videoplayer.config

/** The player's states; a code above PREPARED's means the media is ready to start. */
enum class PlayerState(val code: Int) {
    ERROR(-1),
    IDLE(0),
    PREPARING(1),
    PREPARED(2),
    PLAYING(3),
    PAUSED(4),
    COMPLETED(5),
    STOPPED(6)
}
