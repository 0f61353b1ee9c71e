package com.elneren.common.common.share

import com.elneren.ixrilin.hblog.HBLog
import com.google.gson.JsonObject

/** Records what was shared where: [type] "0" a share to an app, "1" a save to the device. */
object ShareTracker {
    fun log(type: String, channel: String, src: String?, extra: JsonObject?) {
        HBLog.info("[share] type=$type channel=$channel src=$src extra=$extra")
    }
}
