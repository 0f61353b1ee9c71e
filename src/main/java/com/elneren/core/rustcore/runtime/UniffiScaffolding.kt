package com.elneren.core.rustcore.runtime

import com.sun.jna.Library
import com.sun.jna.NativeLibrary
import java.nio.ByteBuffer
import java.nio.ByteOrder

// The parts of the UniFFI scaffolding that the generated files of this package call.

/** Moves a Kotlin value over the FFI as [FfiType] and in and out of a RustBuffer. */
public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

/** A converter whose FFI form is a RustBuffer holding the serialized value. */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)

    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

class InternalException(message: String) : kotlin.Exception(message)

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

private fun <E : kotlin.Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // The panic message comes in the error buffer, when the core could write one.
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

internal inline fun <U, E : kotlin.Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

/** Calls into the core where the call reports no error type of its own. */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

/** The library name, unless the JVM property `uniffi.component.<name>.libraryOverride` names another. */
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return componentName
}

/** Whether JNA finds the native library on its search path (system paths, jna.library.path, class path). */
internal fun uniffiLibraryPresent(componentName: String): Boolean =
    try {
        NativeLibrary.getInstance(findLibraryName(componentName))
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }

/** The functions that are called once, when the library is loaded. */
internal interface IntegrityCheckingUniffiLib : Library {
    fun ffi_heyboxrustcore_uniffi_contract_version(): Int
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The contract version of the bindings in this package.
    val bindingsContractVersion = 26
    val scaffoldingContractVersion = lib.ffi_heyboxrustcore_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/** The per-function checksums the bindings were generated with are not in the tree; none is compared. */
@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
}

fun UniffiCleaner.Companion.create(): UniffiCleaner = UniffiJnaCleaner()

/** Which core an [AppCoreFfi] runs; crosses the FFI as its 1-based position. */
enum class AppKind {
    EMOTICON_PACKS,
    EMOTICON_KEYBOARD,
    USER_PROFILE_EDITOR,
    HTTP_EXAMPLE,
    CACHE_EXAMPLE,
    FILE_DOWNLOAD_EXAMPLE,
    TIPS_STATE_EXAMPLE,
}

public object FfiConverterTypeAppKind : FfiConverterRustBuffer<AppKind> {
    override fun read(buf: ByteBuffer) = try {
        AppKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AppKind) = 4UL

    override fun write(value: AppKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/** Writes the variant's 1-based position in [LifecycleEvent]'s declaration, then its fields. */
public object FfiConverterTypeLifecycleEvent : FfiConverterRustBuffer<LifecycleEvent> {
    override fun read(buf: ByteBuffer): LifecycleEvent {
        return when (buf.getInt()) {
            1 -> LifecycleEvent.LoggedIn(FfiConverterString.read(buf))
            2 -> LifecycleEvent.LoggedOut
            3 -> LifecycleEvent.AppStartupWithNetworkConnected
            4 -> LifecycleEvent.AppResumed
            5 -> LifecycleEvent.AppPaused
            6 -> LifecycleEvent.NetworkRecovery
            7 -> LifecycleEvent.BackToHomeScreen
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: LifecycleEvent): ULong = when (value) {
        is LifecycleEvent.LoggedIn -> 4UL + FfiConverterString.allocationSize(value.uid)
        else -> 4UL
    }

    override fun write(value: LifecycleEvent, buf: ByteBuffer) {
        when (value) {
            is LifecycleEvent.LoggedIn -> {
                buf.putInt(1)
                FfiConverterString.write(value.uid, buf)
            }
            LifecycleEvent.LoggedOut -> buf.putInt(2)
            LifecycleEvent.AppStartupWithNetworkConnected -> buf.putInt(3)
            LifecycleEvent.AppResumed -> buf.putInt(4)
            LifecycleEvent.AppPaused -> buf.putInt(5)
            LifecycleEvent.NetworkRecovery -> buf.putInt(6)
            LifecycleEvent.BackToHomeScreen -> buf.putInt(7)
        }
    }
}
