/*
 * Outcomes of running an effect: bytes to resolve for a request id, or render, model-changed and
 * handled signals.
 */
package com.elneren.core.rustcore.runtime

/**
 * Effect 执行结果。
 */
sealed interface HBRustCoreEffectResult {
    data class Resolve(
        val requestId: UInt,
        val data: ByteArray,
    ) : HBRustCoreEffectResult

    data object Render : HBRustCoreEffectResult

    data object ModelChanged : HBRustCoreEffectResult

    data object Handled : HBRustCoreEffectResult
}
