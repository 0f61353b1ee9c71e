/*
 * Suspending operation whose outcome comes back as a tips state result.
 */
package com.elneren.core.rustcore.runtime

interface RustCoreTipsStateCapability {
    suspend fun execute(): RustCoreTipsStateResult
}
