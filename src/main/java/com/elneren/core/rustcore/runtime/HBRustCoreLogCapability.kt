package com.elneren.core.rustcore.runtime

import com.elneren.ixrilin.hblog.HBLog

class HBRustCoreLogCapability : RustCoreLogCapability {
    override fun log(
        level: RustCoreLogLevel,
        message: String,
    ) {
        when (level) {
            RustCoreLogLevel.ERROR -> HBLog.e(message)
            RustCoreLogLevel.WARN -> HBLog.w(message)
            RustCoreLogLevel.INFO -> HBLog.i(message)
            RustCoreLogLevel.DEBUG -> HBLog.d(message)
            // VERBOSE has no separate HBLog call, so it is logged at debug level.
            RustCoreLogLevel.VERBOSE -> HBLog.d(message)
        }
    }
}
