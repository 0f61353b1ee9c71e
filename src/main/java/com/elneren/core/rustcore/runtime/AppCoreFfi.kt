package com.elneren.core.rustcore.runtime

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a Rust object. Each call holds a counted reference, so the object is freed only after
 * destroy() and every call in progress have finished.
 */
public open class AppCoreFfi : Disposable, AutoCloseable, AppCoreFfiInterface {

    /**
     * Creates the Rust object for appKind and hands the pointer to the pointer constructor.
     */
    constructor(appKind: AppKind) :
        this(
        uniffiRustCall() { uniffiRustCallStatus ->
            UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_constructor_appcoreffi_new(
                FfiConverterTypeAppKind.lower(appKind), uniffiRustCallStatus
            )
        },
    )

    /**
     * This constructor can be used to instantiate a fake object without a Rust pointer.
     *
     * @param noPointer - Placeholder value so we can have a constructor separate from the default empty one that may be
     * implemented for classes extending [AppCoreFfi].
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(noPointer: NoPointer) {
        this.pointer = null
        // The clean action skips a null pointer, so cleaning an object made this way frees
        // nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Unsafe pointer to the Rust object; null for objects made with [NoPointer].
     */
    val pointer: Pointer?

    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy() release the initial reference at most once, even if called again or
     * concurrently.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference released by destroy(), and each running call adds one. For
     * example, destroy() during one call goes 2 -> 1, then the call ends 1 -> 0 and cleans.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is running. Otherwise the last call to finish does the
                // cleaning.
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // 0 means the last reference is gone, and incrementing would hand out a freed pointer.
            if (c == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to wrap the count past the maximum.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone rather than the stored pointer. For an object made
            // with NoPointer this throws NullPointerException.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A static nested class, so the cleanup action holds no reference to this object.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_free_appcoreffi(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_clone_appcoreffi(pointer!!, status)
        }
    }
    /**
     * Each method below lowers its arguments, calls through callWithPointer and lifts the result
     * into a ByteArray.
     */
    override fun dispatchLifecycle(event: LifecycleEvent): kotlin.ByteArray =
    FfiConverterByteArray.lift(
        callWithPointer {
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_method_appcoreffi_dispatch_lifecycle(
            it,
            FfiConverterTypeLifecycleEvent.lower(event),uniffiRustCallStatus)
}
    }
)
    override fun model(): kotlin.ByteArray =
    FfiConverterByteArray.lift(
        callWithPointer {
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_method_appcoreffi_model(
            it,uniffiRustCallStatus)
}
    }
)
    /**
     * permissionableId is passed as an unsigned 32-bit value.
     */
    override fun resolve(permissionableId: kotlin.UInt, data: kotlin.ByteArray): kotlin.ByteArray =
    FfiConverterByteArray.lift(
        callWithPointer {
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_method_appcoreffi_resolve(
            it,
            FfiConverterUInt.lower(permissionableId),
    FfiConverterByteArray.lower(data),uniffiRustCallStatus)
}
    }
)
    override fun update(data: kotlin.ByteArray): kotlin.ByteArray =
    FfiConverterByteArray.lift(
        callWithPointer {
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_method_appcoreffi_update(
            it,
            FfiConverterByteArray.lower(data),uniffiRustCallStatus)
}
    }
)
    override fun view(): kotlin.ByteArray =
    FfiConverterByteArray.lift(
        callWithPointer {
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_heyboxrustcore_fn_method_appcoreffi_view(
            it,uniffiRustCallStatus)
}
    }
)
    
    companion object {
        
}

}
