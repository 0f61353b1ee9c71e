/*
 * Declares the native functions of the heyboxrustcore library through JNA and binds them once, on
 * first use of INSTANCE. Binding goes in two steps: IntegrityCheckingUniffiLib is loaded and
 * checked first, and only then is this interface bound to the same library name. The functions
 * fall into three groups: calls on an object reached through a Pointer, calls that allocate, grow
 * and free RustBuffer values, and sets of future calls for each result type, keyed by a Long
 * handle. The object, buffer and complete calls take a UniffiRustCallStatus as their last
 * argument. The poll, cancel and free calls take none.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// For large crates we prevent `MethodTooLargeException`.
// N.B. the name of the extension is very misleading, since it is
// rather `InterfaceTooLargeException`, caused by too many methods in the interface for large crates.
//
// By splitting the otherwise huge interface into two parts
// * UniffiLib
// * IntegrityCheckingUniffiLib
// we allow for more methods in the UniffiLib interface.
//
// The `ffi_uniffi_contract_version` method and all checksum methods are put
// into `IntegrityCheckingUniffiLib` and these methods are called only once,
// when the library is loaded.
internal interface UniffiLib : Library {
    companion object {
        /**
         * Built on first access and then shared. Kotlin's default lazy is synchronized, so
         * concurrent first callers wait for one run of this block. If the block throws, the next
         * access runs it again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // When uniffiLibraryPresent reports no library, the value comes from
            // RustCoreNativeStandIn.create(). In that case no Native.load and no check runs, and
            // callers still get a UniffiLib.
            if (!uniffiLibraryPresent("heyboxrustcore")) return@lazy RustCoreNativeStandIn.create()
            // The integrity interface is loaded first so that the version and checksum checks on
            // the next two lines run before this interface is bound. If either check throws, the
            // final Native.load is never reached.
            val component: IntegrityCheckingUniffiLib =
                Native.load(findLibraryName("heyboxrustcore"), IntegrityCheckingUniffiLib::class.java)
            uniffiCheckContractApiVersion(component)
            uniffiCheckApiChecksums(component)
            // Binds this interface to the same library name. As the block's last expression, it
            // becomes the value of INSTANCE.
            Native.load(findLibraryName("heyboxrustcore"), UniffiLib::class.java)
        }

        // The Cleaner for the whole library
        internal val CLEANER: UniffiCleaner by lazy {
            // Created once, on first access of CLEANER, and shared by every caller.
            UniffiCleaner.create()
        }
    }
    
    /**
     * Takes the same kind of object pointer that every appcoreffi method takes first. The status
     * is not a ByValue structure, so JNA passes it by reference and reads back what the native
     * side wrote into it.
     */
    fun uniffi_heyboxrustcore_fn_clone_appcoreffi(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ): Pointer
    fun uniffi_heyboxrustcore_fn_free_appcoreffi(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ): Unit
    /**
     * Builds a native object from a config passed as a RustBuffer by value. It returns the Pointer
     * that the clone, free and method calls expect.
     */
    fun uniffi_heyboxrustcore_fn_constructor_appcoreffi_new(`config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): Pointer
    /**
     * Each of the five method calls returns its result in a RustBuffer by value. resolve is the
     * only one with a plain Int argument, commandId, which passes as a 32-bit value.
     */
    fun uniffi_heyboxrustcore_fn_method_appcoreffi_dispatch_lifecycle(`ptr`: Pointer,
    `event`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun uniffi_heyboxrustcore_fn_method_appcoreffi_model(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun uniffi_heyboxrustcore_fn_method_appcoreffi_resolve(`ptr`: Pointer,
    `commandId`: Int,
    `payloadJson`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun uniffi_heyboxrustcore_fn_method_appcoreffi_update(`ptr`: Pointer,
    `payloadJson`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun uniffi_heyboxrustcore_fn_method_appcoreffi_view(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * size is a Long, so it maps to a 64-bit native argument. reserve below likewise takes its
     * additional count as a Long and returns a RustBuffer by value.
     */
    fun ffi_heyboxrustcore_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * ForeignBytes.ByValue carries bytes from the Kotlin side into a new RustBuffer.
     */
    fun ffi_heyboxrustcore_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun ffi_heyboxrustcore_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ): Unit
    fun ffi_heyboxrustcore_rustbuffer_reserve(`buf`: RustBuffer.ByValue,
    `additional`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * Futures come in one set of four calls per result type. poll takes the handle, a continuation
     * callback and a Long callbackData. The result is read with the matching complete call, and
     * cancel and free take only the handle.
     */
    fun ffi_heyboxrustcore_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_u8(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_u8(`handle`: Long
    ): Unit
    /**
     * Signed and unsigned results of the same width share one Kotlin return type. For example, a
     * u8 result of 255 arrives as Byte -1 and has to be reinterpreted, such as with toUByte().
     */
    fun ffi_heyboxrustcore_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Byte
    fun ffi_heyboxrustcore_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_i8(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_i8(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Byte
    fun ffi_heyboxrustcore_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_u16(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_u16(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Short
    fun ffi_heyboxrustcore_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_i16(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_i16(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Short
    fun ffi_heyboxrustcore_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_u32(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_u32(`handle`: Long
    ): Unit
    /**
     * As with u8, a u32 of 4_000_000_000 arrives as Int -294_967_296, which is the value minus
     * 2^32.
     */
    fun ffi_heyboxrustcore_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Int
    fun ffi_heyboxrustcore_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_i32(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_i32(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Int
    fun ffi_heyboxrustcore_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_u64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_u64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Long
    fun ffi_heyboxrustcore_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_i64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_i64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Long
    fun ffi_heyboxrustcore_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_f32(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_f32(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Float
    fun ffi_heyboxrustcore_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_f64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_f64(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Double
    fun ffi_heyboxrustcore_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_pointer(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_pointer(`handle`: Long
    ): Unit
    /**
     * The only complete call that returns a raw Pointer.
     */
    fun ffi_heyboxrustcore_rust_future_complete_pointer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Pointer
    fun ffi_heyboxrustcore_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_rust_buffer(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_rust_buffer(`handle`: Long
    ): Unit
    /**
     * Returns the future's result as a RustBuffer by value, the same form the object methods use.
     */
    fun ffi_heyboxrustcore_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    fun ffi_heyboxrustcore_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_cancel_void(`handle`: Long
    ): Unit
    fun ffi_heyboxrustcore_rust_future_free_void(`handle`: Long
    ): Unit
    /**
     * Returns Unit, so the status it fills is the only outcome the caller sees.
     */
    fun ffi_heyboxrustcore_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus
    ): Unit
}
