/*
 * Download outcome: either the local directory path, or a failure message.
 */
package com.elneren.core.rustcore.runtime

sealed interface RustCoreFileDownloadResult {
    data class Success(val localDir: String) : RustCoreFileDownloadResult
    data class Failed(val message: String) : RustCoreFileDownloadResult
}
