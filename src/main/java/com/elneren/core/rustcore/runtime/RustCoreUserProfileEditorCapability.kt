/*
 * Lambda-convertible handler for user profile editor effects, one at a time.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.UserProfileEditorEffect

fun interface RustCoreUserProfileEditorCapability {
    fun handle(effect: UserProfileEditorEffect)
}
