/*
 * Handles each error a flow emits: closes the activity's loading dialog, if there is one, and
 * toasts the error.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.xiaoheihe.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCollector(
    private val activity: UpdateAccountRustCoreActivity
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        UpdateAccountRustCoreActivity.getLoadingDialog(activity)?.dismiss()
        // A null message falls back to the exception's class name.
        ToastUtils.show(value.message ?: value.javaClass.simpleName)
    }
}
