/*
 * Passes each profile editor view model that a flow emits to the activity's bindViewModel helper.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.core.rustcore.generated.UserProfileEditorViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileEditorCollector(
    private val activity: UpdateAccountRustCoreActivity
) : FlowCollector<UserProfileEditorViewModel> {
    override suspend fun emit(value: UserProfileEditorViewModel) {
        UpdateAccountRustCoreActivity.bindViewModel(activity, value)
    }
}
