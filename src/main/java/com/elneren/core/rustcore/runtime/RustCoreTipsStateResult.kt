/*
 * Tips state outcome: success or failure, each carrying one string value.
 */
package com.elneren.core.rustcore.runtime

sealed interface RustCoreTipsStateResult {
    data class Success(val value: String) : RustCoreTipsStateResult
    data class Failed(val value: String) : RustCoreTipsStateResult
}
