/*
 * Lambda-convertible hook that writes one message at a given log level.
 */
package com.elneren.core.rustcore.runtime

fun interface RustCoreLogCapability {
    fun log(level: RustCoreLogLevel, message: String)
}
