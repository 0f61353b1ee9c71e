/*
 * Binds the ixrilin_proxy native library through JNA direct mapping, so each external function
 * here calls the native symbol of the same name. The first access to UniffiLib runs the init
 * block, which binds the library and then registers the log and redirect callback interfaces. Many
 * functions take a UniffiRustCallStatus as their last argument. JNA passes that structure by
 * reference and reads it back after the call, so its code and error_buf show how the call ended.
 * Objects and futures cross the boundary as Long handles, and many other values cross as
 * RustBuffer.ByValue.
 */
package com.ixrilin.proxy

import com.sun.jna.Native

// A JNA Library to expose the extern-C FFI definitions.
// This is an implementation detail which will be called internally by the public API.
internal object UniffiLib {
    // Registers UniffiCallbackInterface methods in rust
    init {
        // Binding must come first, because these external functions throw UnsatisfiedLinkError
        // until Native.register attaches them, and the registrations below are handed this object.
        Native.register(UniffiLib::class.java, findLibraryName("ixrilin_proxy"))
        uniffiCallbackInterfaceLogCallback.register(this)
        uniffiCallbackInterfaceRedirectCallback.register(this)
    }

    /**
     * Cancel, complete, free and poll each come in one variant per suffix, and the suffix names
     * the type that the matching complete function returns.
     */
    external fun ffi_ixrilin_proxy_rust_future_cancel_f32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_f64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_i16(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_i32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_i64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_i8(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_rust_buffer(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_u16(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_u32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_u64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_u8(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_cancel_void(`handle`: Long)
    /**
     * Callers read uniffiOutStatus after the call to tell a returned value apart from an error or
     * a panic.
     */
    external fun ffi_ixrilin_proxy_rust_future_complete_f32(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Float
    external fun ffi_ixrilin_proxy_rust_future_complete_f64(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Double
    external fun ffi_ixrilin_proxy_rust_future_complete_i16(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Short
    external fun ffi_ixrilin_proxy_rust_future_complete_i32(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Int
    external fun ffi_ixrilin_proxy_rust_future_complete_i64(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    external fun ffi_ixrilin_proxy_rust_future_complete_i8(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Byte
    external fun ffi_ixrilin_proxy_rust_future_complete_rust_buffer(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The u-suffixed variants return the signed Kotlin type of the same width, so a 16-bit value
     * of 40000 arrives as the Short -25536 and is recovered with toUShort().
     */
    external fun ffi_ixrilin_proxy_rust_future_complete_u16(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Short
    external fun ffi_ixrilin_proxy_rust_future_complete_u32(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Int
    external fun ffi_ixrilin_proxy_rust_future_complete_u64(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    external fun ffi_ixrilin_proxy_rust_future_complete_u8(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Byte
    /**
     * The void variant returns nothing, so its only result is what it writes into uniffiOutStatus.
     */
    external fun ffi_ixrilin_proxy_rust_future_complete_void(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    /**
     * The future free functions take only the handle and no status, so they cannot report a
     * failure to the caller.
     */
    external fun ffi_ixrilin_proxy_rust_future_free_f32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_f64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_i16(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_i32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_i64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_i8(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_rust_buffer(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_u16(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_u32(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_u64(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_u8(`handle`: Long)
    external fun ffi_ixrilin_proxy_rust_future_free_void(`handle`: Long)
    /**
     * uniffiCallbackData is a Long, like the data parameter of the continuation callback. JNA does
     * not keep a callback object alive by itself, so the Kotlin side must hold a reference for as
     * long as native code may still call it.
     */
    external fun ffi_ixrilin_proxy_rust_future_poll_f32(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_f64(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_i16(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_i32(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_i64(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_i8(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_rust_buffer(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_u16(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_u32(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_u64(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_u8(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rust_future_poll_void(`handle`: Long,
        `uniffiCallback`: UniffiRustFutureContinuationCallback,
        `uniffiCallbackData`: Long,
    )
    external fun ffi_ixrilin_proxy_rustbuffer_alloc(`size`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Unlike the future free functions, freeing a buffer reports through uniffiOutStatus.
     */
    external fun ffi_ixrilin_proxy_rustbuffer_free(`buf`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    external fun ffi_ixrilin_proxy_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The buffer is passed by value, so the caller's copy is not updated and only the returned
     * RustBuffer carries the result of reserving the additional bytes.
     */
    external fun ffi_ixrilin_proxy_rustbuffer_reserve(`buf`: RustBuffer.ByValue,
        `additional`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Clone returns a new Long handle; hbproxyclient and proxyserverhandle each have their own
     * clone and free pair.
     */
    external fun uniffi_ixrilin_proxy_fn_clone_hbproxyclient(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ixrilin_proxy_fn_clone_proxyserverhandle(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    /**
     * Flag-like arguments such as bindAll and enableTls cross as Byte, the port crosses as Short,
     * and textual settings such as logLevel cross as RustBuffer. The call returns a Long handle
     * that the hbproxyclient methods later take as ptr.
     */
    external fun uniffi_ixrilin_proxy_fn_constructor_hbproxyclient_new(`enableCookies`: RustBuffer.ByValue,`bindAddress`: RustBuffer.ByValue,`port`: Short,`logLevel`: RustBuffer.ByValue,`chain`: RustBuffer.ByValue,`bindAll`: Byte,`enableTls`: Byte,`disableAlpn`: Byte,`callback`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ixrilin_proxy_fn_free_hbproxyclient(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    external fun uniffi_ixrilin_proxy_fn_free_proxyserverhandle(`handle`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    /**
     * Unlike the constructor, this function takes bindAll as a RustBuffer rather than a Byte, and
     * it takes the log and redirect callbacks as two separate buffers.
     */
    external fun uniffi_ixrilin_proxy_fn_func_start_proxy_server(`bindAddress`: RustBuffer.ByValue,`bindAll`: RustBuffer.ByValue,`port`: Short,`sideSub`: RustBuffer.ByValue,`chain`: RustBuffer.ByValue,`enableCookies`: Byte,`enableTls`: Byte,`disableAlpn`: Byte,`logLevel`: RustBuffer.ByValue,`proxyPort`: Short,`onLog`: RustBuffer.ByValue,`onRedirect`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long
    /**
     * Each init function hands native code one vtable structure, which JNA writes to native memory
     * before the call because a Structure argument is passed by reference.
     */
    external fun uniffi_ixrilin_proxy_fn_init_callback_vtable_logcallback(`vtable`: UniffiVTableCallbackInterfaceLogCallback)
    external fun uniffi_ixrilin_proxy_fn_init_callback_vtable_redirectcallback(`vtable`: UniffiVTableCallbackInterfaceRedirectCallback)
    external fun uniffi_ixrilin_proxy_fn_method_hbproxyclient_request(`ptr`: Long,`method`: RustBuffer.ByValue,`url`: RustBuffer.ByValue,`headers`: RustBuffer.ByValue,`body`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_ixrilin_proxy_fn_method_hbproxyclient_set_log_callback(`ptr`: Long,`callback`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    external fun uniffi_ixrilin_proxy_fn_method_hbproxyclient_set_redirect_callback(`ptr`: Long,`callback`: RustBuffer.ByValue,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    external fun uniffi_ixrilin_proxy_fn_method_hbproxyclient_start_http_server(`ptr`: Long,`bindAddress`: RustBuffer.ByValue,`port`: Short,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    /**
     * The port comes back as a Short, so a 16-bit value above 32767 reads as negative until it is
     * converted with toUShort().
     */
    external fun uniffi_ixrilin_proxy_fn_method_proxyserverhandle_get_port(`ptr`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Short
    external fun uniffi_ixrilin_proxy_fn_method_proxyserverhandle_stop(`ptr`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    )
    /**
     * The cleaner is created on first access rather than when UniffiLib loads, and Kotlin's
     * default lazy is synchronized, so concurrent first accesses still yield one instance.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }
}
