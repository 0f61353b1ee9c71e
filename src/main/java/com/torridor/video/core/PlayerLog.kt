package com.torridor.video.core

import com.elneren.ixrilin.hblog.HBLog

/** The player's log lines, written to HBLog with a player prefix. */
class PlayerLog private constructor() {
    fun log(message: String) = HBLog.info("$TAG $message")

    fun logVerbose(message: String) = HBLog.v("$TAG $message")

    fun logWarning(message: String) = HBLog.warn("$TAG $message")

    companion object {
        private const val TAG = "[HBPlayer]"
        private val shared by lazy { PlayerLog() }

        @JvmStatic
        fun getInstance(): PlayerLog = shared
    }
}
