/*
 * Shows the op's text as a toast through ToastUtils.show.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ShowToastOp
import com.elneren.xiaoheihe.utils.ToastUtils

class AndroidRustCoreToastCapability : RustCoreToastCapability {
    override fun showToast(op: ShowToastOp) {
        ToastUtils.show(op.text)
    }
}
