/*
 * Declares a suspending download that returns a result for each FileDownloadRequest.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.FileDownloadRequest

interface RustCoreFileDownloadCapability {
    suspend fun execute(request: FileDownloadRequest): RustCoreFileDownloadResult
}
