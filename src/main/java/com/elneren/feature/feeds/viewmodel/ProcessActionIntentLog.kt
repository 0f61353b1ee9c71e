/*
 * Writes a feed intent to the info log, with the intent on a new line after a fixed tag.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.ixrilin.hblog.HBLog
import com.elneren.feature.feeds.intent.FeedsIntent

class ProcessActionIntentLog(private val intent: FeedsIntent) {
    fun run() {
        HBLog.info("[processActionIntent]\n$intent")
    }
}
