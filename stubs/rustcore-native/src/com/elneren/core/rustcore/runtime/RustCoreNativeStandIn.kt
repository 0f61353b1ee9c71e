// Stand-in for the native Rust core library that UniffiLib loads (not in this tree): what `UniffiLib.INSTANCE`
// binds when JNA does not find the library. It keeps RustBuffers in JNA memory and runs each
// AppCoreFfi as a core that has nothing to do: its view and model are the kind's empty model, and
// update, resolve and lifecycle events emit no effects. It holds no logic of the real core.
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.CacheExampleModel
import com.elneren.core.rustcore.generated.DiyPack
import com.elneren.core.rustcore.generated.EmoticonKeyboardViewModel
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.core.rustcore.generated.FileDownloadExampleModel
import com.elneren.core.rustcore.generated.HttpExampleModel
import com.elneren.core.rustcore.generated.TipsStateExampleModel
import com.elneren.core.rustcore.generated.UserProfileEditorViewModel
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal object RustCoreNativeStandIn {
    /** Live buffers by address, so their memory stays allocated until the caller frees them. */
    private val buffers = ConcurrentHashMap<Long, Memory>()
    private val cores = ConcurrentHashMap<Long, AppKind>()
    private val nextCore = AtomicLong(1)

    fun create(): UniffiLib =
        Proxy.newProxyInstance(UniffiLib::class.java.classLoader, arrayOf(UniffiLib::class.java)) { _, method, args ->
            call(method, args ?: emptyArray())
        } as UniffiLib

    private fun call(method: Method, args: Array<Any?>): Any? {
        val name = method.name.removePrefix("uniffi_heyboxrustcore_fn_").removePrefix("ffi_heyboxrustcore_")
        return when (name) {
            "rustbuffer_alloc" -> alloc(args[0] as Long)
            "rustbuffer_from_bytes" -> (args[0] as ForeignBytes).let { bytes(it.data!!.getByteArray(0, it.len)) }
            "rustbuffer_free" -> free(args[0] as RustBuffer)
            "rustbuffer_reserve" -> reserve(args[0] as RustBuffer.ByValue, args[1] as Long)
            "constructor_appcoreffi_new" -> {
                val kind = FfiConverterTypeAppKind.lift(args[0] as RustBuffer.ByValue)
                val id = nextCore.getAndIncrement()
                cores[id] = kind
                Pointer(id)
            }
            "clone_appcoreffi" -> args[0]
            "free_appcoreffi" -> cores.remove(Pointer.nativeValue(args[0] as Pointer)).let { Unit }
            "method_appcoreffi_view", "method_appcoreffi_model" -> lowered(emptyModel(kindOf(args[0])))
            // No effects: an empty request list.
            "method_appcoreffi_update", "method_appcoreffi_resolve", "method_appcoreffi_dispatch_lifecycle" ->
                lowered(ByteArray(0))
            else -> throw UnsatisfiedLinkError("Rust core stand-in has no ${method.name}")
        }
    }

    private fun kindOf(pointer: Any?): AppKind =
        cores[Pointer.nativeValue(pointer as Pointer)] ?: throw IllegalStateException("core already freed")

    private fun emptyModel(kind: AppKind): ByteArray = when (kind) {
        AppKind.EMOTICON_PACKS -> EmoticonPacksModel(false, null, null, emptyList(), emptyList(), emptyList(), emptyList(), DiyPack(emptyList()), null, null, false).bincodeSerialize()
        AppKind.EMOTICON_KEYBOARD -> EmoticonKeyboardViewModel(emptyList(), null).bincodeSerialize()
        AppKind.USER_PROFILE_EDITOR -> UserProfileEditorViewModel(emptyList(), false, false, false, false).bincodeSerialize()
        AppKind.HTTP_EXAMPLE -> HttpExampleModel.bincodeSerialize()
        AppKind.CACHE_EXAMPLE -> CacheExampleModel.bincodeSerialize()
        AppKind.FILE_DOWNLOAD_EXAMPLE -> FileDownloadExampleModel(false, null, null).bincodeSerialize()
        AppKind.TIPS_STATE_EXAMPLE -> TipsStateExampleModel.bincodeSerialize()
    }

    /** A byte array as the core returns one: its length, then the bytes. */
    private fun lowered(value: ByteArray): RustBuffer.ByValue =
        bytes(ByteBuffer.allocate(4 + value.size).putInt(value.size).put(value).array())

    private fun alloc(size: Long): RustBuffer.ByValue {
        val memory = Memory(maxOf(size, 1L)).also { it.clear() }
        buffers[Pointer.nativeValue(memory)] = memory
        return RustBuffer.create(size.toULong(), 0UL, memory)
    }

    private fun bytes(value: ByteArray): RustBuffer.ByValue =
        alloc(value.size.toLong()).also { buf ->
            buf.data!!.write(0, value, 0, value.size)
            buf.len = value.size.toLong()
        }

    private fun reserve(buf: RustBuffer.ByValue, additional: Long): RustBuffer.ByValue {
        val grown = alloc(buf.capacity + additional)
        buf.data?.let { grown.data!!.write(0, it.getByteArray(0, buf.len.toInt()), 0, buf.len.toInt()) }
        grown.len = buf.len
        free(buf)
        return grown
    }

    private fun free(buf: RustBuffer) {
        buf.data?.let { buffers.remove(Pointer.nativeValue(it)) }
    }
}
