/*
 * Provides a stateless singleton editor capability that accepts every effect and deliberately does
 * nothing.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.UserProfileEditorEffect

internal object NoOpRustCoreUserProfileEditorCapability : RustCoreUserProfileEditorCapability {
    override fun handle(effect: UserProfileEditorEffect) {
        // Intentionally no-op.
    }
}
