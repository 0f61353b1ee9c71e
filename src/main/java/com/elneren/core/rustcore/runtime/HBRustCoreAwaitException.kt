/*
 * Two failure kinds for awaiting a RustCore operation, both unchecked RuntimeExceptions.
 */
package com.elneren.core.rustcore.runtime

/**
 * 等待 RustCore 操作时的错误。
 */
sealed class HBRustCoreAwaitException(
    message: String,
    cause: Throwable? = null,
) : RuntimeException(message, cause) {
    /**
     * The message includes the timeout in milliseconds, and the original cause is kept.
     */
    class Timeout(timeoutMs: Long, cause: Throwable) : HBRustCoreAwaitException(
        message = "RustCore 操作超时: ${timeoutMs}ms",
        cause = cause,
    )

    class Remote(message: String) : HBRustCoreAwaitException(message)
}
