package com.elneren.core.rustcore.runtime

/**
 * 单个 Rust core handle 的底层二进制 FFI 接口。
 *
 * - [dispatchLifecycle]：派发平台本地生命周期事件。
 * - [view]：读取当前 Rust 返回的 view model。
 * - [update]：向 Rust 写入 ViewEvent，并返回 EffectRequest。
 * - [resolve]：向 Rust 写入 effect 执行结果，并返回后续 EffectRequest。
 * - [model]：读取完整 core model。
 */
interface HBRustCoreAppCore : AutoCloseable {
    /**
     * 派发平台本地生命周期事件，并返回 Rust 需要 runtime 执行的 effect。
     */
    fun dispatchLifecycle(event: LifecycleEvent): ByteArray

    /**
     * 读取 Rust 当前返回的 view model 二进制 FFI。
     */
    fun view(): ByteArray

    /**
     * 把 ViewEvent 二进制 FFI 写入 Rust，并返回 EffectRequest 二进制 FFI。
     */
    fun update(data: ByteArray): ByteArray

    /**
     * 把 effect 执行结果二进制 FFI 写入 Rust，并返回继续执行的 EffectRequest 二进制 FFI。
     */
    fun resolve(requestId: UInt, data: ByteArray): ByteArray

    /**
     * 读取 Rust 当前完整 core model 二进制 FFI。
     */
    fun model(): ByteArray
}
