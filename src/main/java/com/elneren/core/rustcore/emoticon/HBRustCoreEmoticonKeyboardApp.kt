/*
 * Wraps a runtime whose core is built for the emoticon keyboard. Events are bincode-encoded and
 * sent as bytes, and the view bytes that come back are decoded into EmoticonKeyboardViewModel for
 * the viewModel flow. Each public or internal constructor dispatches a Bootstrap event carrying
 * the initial packs snapshot before returning, so later data goes in through updateSnapshot.
 * Failures are exposed on the errors flow, and close hands shutdown to the runtime.
 */
package com.elneren.core.rustcore.emoticon

import com.elneren.core.rustcore.generated.EmoticonKeyboardEvent
import com.elneren.core.rustcore.generated.EmoticonKeyboardViewModel
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The primary constructor is private, so every instance comes from a secondary constructor and is
 * bootstrapped.
 */
public class HBRustCoreEmoticonKeyboardApp private constructor(
    private val runtime: HBRustCoreRuntime<EmoticonKeyboardViewModel>,
) : AutoCloseable {
    public constructor(
        snapshot: EmoticonPacksModel,
        host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost(),
    ) : this(
        HBRustCoreRuntime(
            core = FfiHBRustCoreAppCore(AppKind.EMOTICON_KEYBOARD),
            host = host,
            decodeView = { bytes -> EmoticonKeyboardViewModel.bincodeDeserialize(bytes) },
        ),
    ) {
        // Kotlin runs the property initializers below before this body, so the flows already exist
        // when Bootstrap is sent.
        dispatch(EmoticonKeyboardEvent.Bootstrap(snapshot))
    }

    /**
     * Same bootstrap path, but it takes an injected HBRustCoreAppCore in place of the FFI core.
     */
    internal constructor(
        snapshot: EmoticonPacksModel,
        host: IxrilinRustCoreHost,
        core: HBRustCoreAppCore,
    ) : this(
        HBRustCoreRuntime(
            core = core,
            host = host,
            decodeView = { bytes -> EmoticonKeyboardViewModel.bincodeDeserialize(bytes) },
        ),
    ) {
        dispatch(EmoticonKeyboardEvent.Bootstrap(snapshot))
    }

    private val viewModelFlow = runtime.viewModel
    private val errorFlow = runtime.errors

    public val viewModel: StateFlow<EmoticonKeyboardViewModel?>
        get() = viewModelFlow

    public val errors: SharedFlow<Throwable>
        get() = errorFlow

    /**
     * Each event is encoded to a standalone bincode byte array, and the runtime only ever sees raw
     * bytes.
     */
    private fun dispatch(event: EmoticonKeyboardEvent) {
        runtime.send(event.bincodeSerialize())
    }

    /**
     * Sends a SnapshotUpdated event, which carries the new snapshot, to a core that was already
     * bootstrapped.
     */
    public fun updateSnapshot(snapshot: EmoticonPacksModel) {
        dispatch(EmoticonKeyboardEvent.SnapshotUpdated(snapshot))
    }

    override fun close() {
        runtime.close()
    }
}
