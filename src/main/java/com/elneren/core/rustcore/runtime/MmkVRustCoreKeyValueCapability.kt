/*
 * Runs key-value Get and Set operations through MMKVManager. Any thrown exception is turned into a
 * Failed result instead of escaping to the caller. Each operation first resolves its store id,
 * then reads or writes one string under its key, honouring isUserRelated.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.hbmmkv.MMKVManager

internal class MmkVRustCoreKeyValueCapability : RustCoreKeyValueCapability {
    override suspend fun execute(operation: RustCoreKeyValueOperation): RustCoreKeyValueResult {
        // Failed carries the exception message, or the exception's simple class name when that
        // message is null.
        return runCatching {
            when (operation) {
                is RustCoreKeyValueOperation.Get -> RustCoreKeyValueResult.Get(
                    MMKVManager.getString(
                        resolvedMmapId(operation),
                        operation.key,
                        null,
                        operation.isUserRelated,
                    ),
                )
                is RustCoreKeyValueOperation.Set -> {
                    MMKVManager.putString(
                        resolvedMmapId(operation),
                        operation.key,
                        operation.value,
                        operation.isUserRelated,
                    )
                    // Set is reported only after putString returns without throwing.
                    RustCoreKeyValueResult.Set
                }
            }
        }.getOrElse { error ->
            RustCoreKeyValueResult.Failed(error.message ?: error::class.java.simpleName)
        }
    }

    /**
     * Both operation kinds expose mmapId; it is trimmed, and null or blank falls back to
     * "default", so " cache " becomes "cache" and "  " becomes "default".
     */
    private fun resolvedMmapId(operation: RustCoreKeyValueOperation): String {
        return when (operation) {
            is RustCoreKeyValueOperation.Get -> operation.mmapId
            is RustCoreKeyValueOperation.Set -> operation.mmapId
        }
            ?.trim()
            ?.takeIf { mmapId -> mmapId.isNotEmpty() }
            ?: "default"
    }
}
