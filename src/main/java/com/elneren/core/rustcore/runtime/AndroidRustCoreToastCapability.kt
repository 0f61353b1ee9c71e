package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ShowToastOp
import com.elneren.hbutils.utils.ToastUtils2

class AndroidRustCoreToastCapability : RustCoreToastCapability {
    override fun showToast(op: ShowToastOp) {
        // op.text is shown unchanged.
        ToastUtils2.show(op.text)
    }
}
