/*
 * Lambda-convertible hook that shows a toast described by the given operation.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ShowToastOp

fun interface RustCoreToastCapability {
    fun showToast(op: ShowToastOp)
}
