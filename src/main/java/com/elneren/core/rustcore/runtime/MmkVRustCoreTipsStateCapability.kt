/*
 * Reads the cached tips state JSON from the user-related tips_state store, returning Success with
 * the text or Failed when none is usable.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.hbmmkv.MMKVManager

internal class MmkVRustCoreTipsStateCapability : RustCoreTipsStateCapability {
    override suspend fun execute(): RustCoreTipsStateResult {
        // A read exception becomes null here, so errors and blank data both end in the same Failed
        // result.
        val rawResultJson = runCatching {
            MMKVManager.getString(
                "tips_state",
                "raw_result_json",
                null,
                true,
            )
        }.getOrNull()

        return if (rawResultJson.isNullOrBlank()) {
            RustCoreTipsStateResult.Failed("tips_state cache is empty")
        } else {
            RustCoreTipsStateResult.Success(rawResultJson)
        }
    }
}
