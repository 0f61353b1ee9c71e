/*
 * Suspending hook that performs one HTTP request and returns its result.
 */
package com.elneren.core.rustcore.runtime

interface RustCoreHttpCapability {
    suspend fun execute(request: RustCoreHttpRequest): RustCoreHttpResult
}
