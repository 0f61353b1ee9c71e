/*
 * Declares a suspending handler that runs one key-value operation and returns its result.
 */
package com.elneren.core.rustcore.runtime

interface RustCoreKeyValueCapability {
    suspend fun execute(operation: RustCoreKeyValueOperation): RustCoreKeyValueResult
}
