/*
 * Drives a user profile editor whose state lives behind an HBRustCoreAppCore. Each public method
 * wraps its arguments in a UserProfileEditorEvent, bincode-serializes it and passes the bytes to
 * an HBRustCoreRuntime, which decodes view model bytes with
 * UserProfileEditorViewModel.bincodeDeserialize. The driver exposes the runtime's viewModel and
 * errors directly, and close passes through to the runtime.
 */
package com.elneren.core.rustcore.user

import com.elneren.core.rustcore.generated.UserProfileEditorBootstrap
import com.elneren.core.rustcore.generated.UserProfileEditorEvent
import com.elneren.core.rustcore.generated.UserProfileEditorOptionSelection
import com.elneren.core.rustcore.generated.UserProfileEditorProfile
import com.elneren.core.rustcore.generated.UserProfileEditorTextChange
import com.elneren.core.rustcore.generated.UserProfileEditorViewModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost

class HBRustCoreUserProfileEditorDriver private constructor(
    private val runtime: HBRustCoreRuntime<UserProfileEditorViewModel>,
) : AutoCloseable {
    /**
     * Both are read from the runtime once, when the driver is constructed.
     */
    val viewModel = runtime.viewModel
    val errors = runtime.errors

    /**
     * Builds the FFI-backed core for AppKind.USER_PROFILE_EDITOR, with a default host unless
     * another is given.
     */
    constructor(
        host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost(),
    ) : this(host, FfiHBRustCoreAppCore(AppKind.USER_PROFILE_EDITOR))

    /**
     * Accepts any HBRustCoreAppCore, so a substitute core can be passed in place of the FFI one.
     */
    internal constructor(
        host: IxrilinRustCoreHost,
        core: HBRustCoreAppCore,
    ) : this(
        HBRustCoreRuntime(
            core,
            host,
            { bytes -> UserProfileEditorViewModel.bincodeDeserialize(bytes) },
        ),
    )

    fun sendBootstrap(
        profile: UserProfileEditorProfile?,
        preferredAvatarSource: String?,
    ) {
        // Only the exact string "prefer_signature" sets the flag to true; null or any other value,
        // such as "official", gives false.
        send(
            UserProfileEditorEvent.Bootstrap(
                UserProfileEditorBootstrap(
                    profile,
                    preferredAvatarSource == PREFER_SIGNATURE,
                ),
            ),
        )
    }

    fun setText(
        rowId: String,
        value: String,
    ) {
        send(UserProfileEditorEvent.SetText(UserProfileEditorTextChange(rowId, value)))
    }

    fun selectOption(
        rowId: String,
        optionId: String,
    ) {
        send(UserProfileEditorEvent.SelectOption(UserProfileEditorOptionSelection(rowId, optionId)))
    }

    fun selectBirthday(signedTimestamp: Long) {
        // The timestamp is forwarded unchanged, and negative values are not filtered here.
        send(UserProfileEditorEvent.SelectBirthday(signedTimestamp))
    }

    fun setOfficialAvatarUrl(url: String) {
        send(UserProfileEditorEvent.SetOfficialAvatarUrl(url))
    }

    fun setLocalAvatarPicked() {
        send(UserProfileEditorEvent.SetLocalAvatarPicked)
    }

    fun saveTapped() {
        send(UserProfileEditorEvent.SaveTapped)
    }

    /**
     * Reports the outcome of a local avatar upload back to the core.
     */
    fun localAvatarUploaded(url: String) {
        send(UserProfileEditorEvent.LocalAvatarUploaded(url))
    }

    fun localAvatarUploadFailed(message: String) {
        send(UserProfileEditorEvent.LocalAvatarUploadFailed(message))
    }

    /**
     * Uses the runtime's non-suspending send, while sendNowForTest suspends on sendNow.
     */
    private fun send(event: UserProfileEditorEvent) {
        runtime.send(event.bincodeSerialize())
    }

    internal suspend fun sendNowForTest(event: UserProfileEditorEvent) {
        runtime.sendNow(event.bincodeSerialize())
    }

    override fun close() {
        runtime.close()
    }

    private companion object {
        const val PREFER_SIGNATURE = "prefer_signature"
    }
}
