/*
 * Writes core log messages through HBLog, choosing the HBLog call by level.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.ixrilin.hblog.HBLog

class HBRustCoreLogCapability : RustCoreLogCapability {
    override fun log(
        level: RustCoreLogLevel,
        message: String,
    ) {
        when (level) {
            RustCoreLogLevel.ERROR -> HBLog.error(message)
            RustCoreLogLevel.WARN -> HBLog.warn(message)
            RustCoreLogLevel.INFO -> HBLog.info(message)
            RustCoreLogLevel.DEBUG -> HBLog.debug(message)
            // VERBOSE shares the debug call, so verbose and debug messages are logged the same
            // way.
            RustCoreLogLevel.VERBOSE -> HBLog.debug(message)
        }
    }
}
